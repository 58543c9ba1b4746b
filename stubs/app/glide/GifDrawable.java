/*
 * Stand-in for Glide's GifDrawable, which the app's app.glide classes wrap: a drawable that holds
 * and draws the first frame of a GIF.
 */
package app.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;

public class GifDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap firstFrame;

    public GifDrawable(Bitmap firstFrame) {
        this.firstFrame = firstFrame;
    }

    public Bitmap getFirstFrame() {
        return firstFrame;
    }

    /** Size in bytes of the frame held. */
    public int getSize() {
        return firstFrame.getAllocationByteCount();
    }

    /** The frame made by the transformation replaces the first frame. */
    public void setFrameTransformation(Transformation<Bitmap> transformation, Bitmap transformedFrame) {
        firstFrame = transformedFrame;
    }

    /** A single frame never plays, so there is nothing to stop. */
    public void stop() {
    }

    public void recycle() {
        firstFrame.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(firstFrame, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
