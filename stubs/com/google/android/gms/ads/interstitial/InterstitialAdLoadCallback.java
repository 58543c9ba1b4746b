/*
 * Stand-in for AdMob's InterstitialAdLoadCallback. Callers override the loaded callback either
 * untyped, onAdLoaded(Object), or typed, onAdLoaded(InterstitialAd); the first hands on to the
 * second.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    /** The ad failed to load. */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** The ad was loaded. */
    public void onAdLoaded(Object interstitialAd) {
        onAdLoaded((InterstitialAd) interstitialAd);
    }

    /** The ad was loaded. */
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
