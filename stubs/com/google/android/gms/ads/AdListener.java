package com.google.android.gms.ads;

/** Stand-in for the ad service's listener, which is not served here. */
public abstract class AdListener {

    /**
     * The real AdListener also has onAdLoaded and onAdFailedToLoad; this stub has only onAdClosed.
     */
    public void onAdClosed() {
    }
}
