/*
 * Stand-in for Glide's Transformation: changes a resource to a given size.
 */
package com.bumptech.glide.load;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> {
    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);

    /** Adds what identifies this transformation to a cache key. */
    void updateDiskCacheKey(MessageDigest messageDigest);
}
