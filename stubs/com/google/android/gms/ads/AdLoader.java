/*
 * Stand-in for AdMob's AdLoader. Loading hands a stand-in native ad to the listener at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    /** Loads an ad: the native ad listener gets it, then the ad listener hears it loaded. */
    public void loadAd(AdRequest adRequest) {
        nativeAdListener.onNativeAdLoaded(new NativeAd());
        adListener.onAdLoaded();
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
        }

        /** Native ad listener. */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        /** Native ad options. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /** Ad listener. */
        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /** Builds the loader. */
        public AdLoader build() {
            return new AdLoader(nativeAdListener, adListener);
        }
    }
}
