/*
 * Applies a Bitmap transformation to the first frame of a GIF drawable. transform wraps that frame
 * in a pooled BitmapResource, runs the wrapped transformation on it and hands both the
 * transformation and the transformed frame to the drawable. It then returns the same GIF resource
 * it was given. The disk cache key, equality and hash all come from the wrapped transformation, so
 * two wrappers around equal transformations act as one.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.util.Preconditions;

/**
 * Applies a {@link Bitmap} transformation to the first frame of a {@link GifDrawable}.
 */
public class GifFrameTransformation implements Transformation<GifDrawable> {
    private final Transformation<Bitmap> transformation;

    public GifFrameTransformation(Transformation<Bitmap> transformation) {
        // checkNotNull throws at construction on null, so every later method can use the field
        // without a check.
        this.transformation = Preconditions.checkNotNull(transformation);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        transformation.updateDiskCacheKey(messageDigest);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Resource<GifDrawable> transform(Context context, Resource<GifDrawable> resource,
                                           int outWidth, int outHeight) {

        GifDrawable gifDrawable = resource.get();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap firstFrame = gifDrawable.getFirstFrame();
        Resource<Bitmap> bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        Resource<Bitmap> transformed = transformation.transform(context,
                bitmapResource, outWidth, outHeight);
        // A transformation may return its input unchanged; releasing the input then would free the
        // bitmap that is still in use.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        Bitmap firstFrameTransformed = transformed.get();
        // The GIF resource itself is not replaced. The drawable keeps the transformation and its
        // transformed first frame instead.
        gifDrawable.setFrameTransformation(transformation, firstFrameTransformed);

        return resource;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifFrameTransformation) {
            GifFrameTransformation other = (GifFrameTransformation) o;
            return transformation.equals(other.transformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformation.hashCode();
    }
}
