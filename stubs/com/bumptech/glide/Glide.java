/*
 * Stand-in for Glide's entry point; x(Activity) is the shrunk name of with(Activity).
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

import o2.BitmapPool;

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

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager x(Activity activity) {
        return with(activity);
    }
}
