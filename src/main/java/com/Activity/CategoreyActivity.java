/*
 * Fills the activity's content view with one homeFragment built from the launching intent's
 * extras; the activity has no layout of its own.
 */
package com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quarevex.homeFragment;

/** One category's movie list, from the "Link", "category" and "next" extras that home puts. */
public class CategoreyActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a recreate the fragment manager restores the fragment, and
        // adding it again would stack a second list.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, homeFragment.newInstance(0,
                    intent.getStringExtra("Link"), intent.getIntExtra("category", 0), intent.getIntExtra("next", 0)))
                    .commit();
        }
    }
}
