/*
 * Stand-in for Glide's entry point.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class Glide {
    private static Glide glide;
    private final BitmapPool bitmapPool = new BitmapPool();

    public static Glide get(Context context) {
        if (glide == null) {
            glide = new Glide();
        }
        return glide;
    }

    public BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    /**
     * Unlike Glide, which reuses a manager per context, this stub makes a new one each call.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
