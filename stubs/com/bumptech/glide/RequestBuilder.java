/*
 * Stand-in for Glide's RequestBuilder: decodes the picture on the calling thread and sets it on
 * the view.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;

import java.io.IOException;
import java.io.InputStream;

public class RequestBuilder extends BaseRequestOptions<RequestBuilder> {
    private final Context context;
    private final Uri source;

    RequestBuilder(Context context, Uri source) {
        this.context = context;
        this.source = source;
    }

    /**
     * Shows the placeholder, then the picture sampled to the override size (else the view's size),
     * or the error drawable when it can't be read as a picture nor as a video frame.
     */
    public void into(ImageView view) {
        view.setImageResource(placeholderId);
        int width = overrideWidth > 0 ? overrideWidth : view.getWidth();
        int height = overrideWidth > 0 ? overrideHeight : view.getHeight();
        Bitmap bitmap = decode(width, height);
        if (bitmap == null) {
            bitmap = videoFrame();
        }
        if (bitmap != null) {
            view.setImageBitmap(fit(bitmap, width, height));
        } else if (errorId != 0) {
            view.setImageResource(errorId);
        }
    }

    private Bitmap decode(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        read(options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        if (width > 0 && height > 0) {
            float scale = scale(options.outWidth, options.outHeight, width, height);
            options.inSampleSize = 1;
            while (scale * options.inSampleSize * 2 <= 1) {
                options.inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        return read(options);
    }

    private Bitmap read(BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private Bitmap videoFrame() {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            if ("file".equals(source.getScheme())) {
                retriever.setDataSource(source.getPath());
            } else {
                retriever.setDataSource(context, source);
            }
            return retriever.getFrameAtTime();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Scale that fits the picture inside the size, or fills it for centre crop. */
    private float scale(int pictureWidth, int pictureHeight, int width, int height) {
        float scaleX = (float) width / pictureWidth;
        float scaleY = (float) height / pictureHeight;
        return centerCrop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
    }

    /** Centre crop cuts the picture to the size; otherwise a larger picture is scaled down into it. */
    private Bitmap fit(Bitmap bitmap, int width, int height) {
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        float scale = scale(bitmap.getWidth(), bitmap.getHeight(), width, height);
        if (!centerCrop) {
            return scale >= 1 ? bitmap : Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        new Canvas(cropped).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return cropped;
    }
}
