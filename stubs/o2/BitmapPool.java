/*
 * Stand-in for Glide's BitmapPool (shrunk package o2). Nothing is pooled: a bitmap put back is
 * recycled.
 */
package o2;

import android.graphics.Bitmap;

public class BitmapPool {

    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }
}
