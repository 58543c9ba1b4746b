/*
 * Stand-in for AdMob's NativeAdOptions. The stand-in native ad has no video, so the options
 * change nothing.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {

    public static class Builder {
        /** Video options. */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        /** Builds the options. */
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
