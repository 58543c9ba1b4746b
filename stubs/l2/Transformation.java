/*
 * Stand-in for Glide's Transformation (shrunk package l2): changes a resource to a given size.
 */
package l2;

import android.content.Context;

import java.security.MessageDigest;

import n2.Resource;

public interface Transformation<T> {
    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);

    /** Adds what identifies this transformation to a cache key. */
    void updateDiskCacheKey(MessageDigest messageDigest);
}
