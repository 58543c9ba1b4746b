/*
 * Stand-in for AdMob's FullScreenContentCallback. Each callback does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    /** The ad was clicked. */
    public void onAdClicked() {
    }

    /** The ad was dismissed. */
    public void onAdDismissedFullScreenContent() {
    }

    /** The ad failed to show. */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    /** The ad made an impression. */
    public void onAdImpression() {
    }

    /** The ad was shown. */
    public void onAdShowedFullScreenContent() {
    }
}
