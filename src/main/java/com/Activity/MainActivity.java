/*
 * Puts home.newInstance(0) into the content view on a fresh start only, so after a recreate the
 * restored fragment is kept and no second copy is added.
 */
package com.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quarevex.home;

/** The launcher: the home screen with its category cards. */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, home.newInstance(0)).commit();
        }
    }
}
