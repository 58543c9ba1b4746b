/*
 * Stand-in for AdMob's NativeAd (real class name, shrunk members): a plain ad with headline "Ad",
 * a body and a call to action; no icon, images, price, store, rating or advertiser; media without
 * video.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    private final MediaContent mediaContent = new MediaContent();

    /** Destroys the ad; it holds nothing to release. */
    public void a() {
    }

    /** Advertiser. */
    public String b() {
        return null;
    }

    /** Body. */
    public String c() {
        return "A sample ad.";
    }

    /** Call to action. */
    public String d() {
        return "Open";
    }

    /** Headline. */
    public String e() {
        return "Ad";
    }

    /** Icon. */
    public Image f() {
        return null;
    }

    /** Images. */
    public List<Image> g() {
        return Collections.emptyList();
    }

    /** Media content. */
    public MediaContent h() {
        return mediaContent;
    }

    /** Price. */
    public String i() {
        return null;
    }

    /** Star rating. */
    public Double k() {
        return null;
    }

    /** Store. */
    public String l() {
        return null;
    }

    public abstract static class Image {
        /** Drawable. */
        public abstract Drawable a();
    }

    public interface OnNativeAdLoadedListener {
        /** A native ad was loaded. */
        void a(NativeAd nativeAd);
    }
}
