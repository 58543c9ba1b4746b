/*
 * Stand-in for Glide's DiskCacheStrategy. No disk cache is kept, so every
 * strategy reads the source.
 */
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy();
}
