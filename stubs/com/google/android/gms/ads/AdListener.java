/*
 * Stand-in for AdMob's AdListener. Each callback does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad was clicked. */
    public void onAdClicked() {
    }

    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad failed to load. */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** The ad made an impression. */
    public void onAdImpression() {
    }

    /** The ad was loaded. */
    public void onAdLoaded() {
    }

    /** The ad was opened. */
    public void onAdOpened() {
    }

    /** The ad was clicked by a swipe. */
    public void onAdSwipeGestureClicked() {
    }
}
