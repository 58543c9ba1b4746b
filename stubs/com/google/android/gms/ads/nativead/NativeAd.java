/*
 * Stand-in for AdMob's NativeAd: a plain ad with headline "Ad", a body and a call to action; no
 * icon, images, price, store, rating or advertiser; media without video.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    private final MediaContent mediaContent = new MediaContent();

    /** Destroys the ad; it holds nothing to release. */
    public void destroy() {
    }

    /** Advertiser. */
    public String getAdvertiser() {
        return null;
    }

    /** Body. */
    public String getBody() {
        return "A sample ad.";
    }

    /** Call to action. */
    public String getCallToAction() {
        return "Open";
    }

    /** Headline. */
    public String getHeadline() {
        return "Ad";
    }

    /** Icon. */
    public Image getIcon() {
        return null;
    }

    /** Images. */
    public List<Image> getImages() {
        return Collections.emptyList();
    }

    /** Media content. */
    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /** Price. */
    public String getPrice() {
        return null;
    }

    /** Star rating. */
    public Double getStarRating() {
        return null;
    }

    /** Store. */
    public String getStore() {
        return null;
    }

    public abstract static class Image {
        /** Drawable. */
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        /** A native ad was loaded. */
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
