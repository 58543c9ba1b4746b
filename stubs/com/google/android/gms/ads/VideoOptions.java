/*
 * Stand-in for AdMob's VideoOptions. The stand-in ads have no video, so the options change nothing.
 */
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {
        /** Start muted. */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        /** Builds the options. */
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
