package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view, which is not served here: a plain view that the
 * layouts hold (their style gives it its size and colour) and that loads no ad.
 */
public class AdView extends View {

    /**
     * Unlike the real AdView, which is a ViewGroup holding the ad, this one is a plain View with
     * no children.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
