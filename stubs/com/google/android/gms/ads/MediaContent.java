/*
 * Stand-in for AdMob's MediaContent: the stand-in native ad's media, without video.
 */
package com.google.android.gms.ads;

public class MediaContent {
    private final VideoController videoController = new VideoController();

    /** Whether there is video content: none. */
    public boolean hasVideoContent() {
        return false;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
