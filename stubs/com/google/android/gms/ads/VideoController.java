/*
 * Stand-in for AdMob's VideoController. The stand-in ads have no video.
 */
package com.google.android.gms.ads;

public class VideoController {

    /** Playback state: 0, nothing plays. */
    public int getPlaybackState() {
        return 0;
    }

    /** Whether there is a video: none. */
    public boolean hasVideoContent() {
        return false;
    }

    /** Stops the video; nothing plays. */
    public void stop() {
    }
}
