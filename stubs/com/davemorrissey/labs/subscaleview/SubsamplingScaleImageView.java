/*
 * Stand-in for subsampling-scale-image-view's SubsamplingScaleImageView: decodes the image,
 * sampled to the view's size, and draws it fit-centre.
 */
package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class SubsamplingScaleImageView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Uri uri;
    private Bitmap bitmap;

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(ImageSource imageSource) {
        uri = imageSource.uri;
        decode();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        decode();
    }

    /** An image that can't be read leaves the view empty. */
    private void decode() {
        bitmap = null;
        invalidate();
        if (uri == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Unlike the library, which decodes tiles on background threads and lets the user zoom and
        // pan, this stub decodes one sampled bitmap on the calling thread, so the image stays
        // fixed.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        read(options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / options.outWidth, (float) getHeight() / options.outHeight);
        options.inSampleSize = 1;
        while (scale * options.inSampleSize * 2 <= 1) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        bitmap = read(options);
    }

    private Bitmap read(BitmapFactory.Options options) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2;
        canvas.drawBitmap(bitmap, null,
                new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale), paint);
    }
}
