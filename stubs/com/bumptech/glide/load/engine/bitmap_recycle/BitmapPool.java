/*
 * Stand-in for Glide's BitmapPool. Nothing is pooled: a bitmap put back is
 * recycled.
 */
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public class BitmapPool {

    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }
}
