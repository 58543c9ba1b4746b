/*
 * Stand-in for Glide's BaseRequestOptions: the options shared by
 * RequestOptions and the request builder.
 */
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    protected int overrideWidth;
    protected int overrideHeight;
    protected int placeholderId;
    protected int errorId;
    protected boolean centerCrop;

    /** Override: the picture is decoded to this size. */
    public T override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    /** Disk cache strategy; no disk cache is kept, so it changes nothing. */
    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        return self();
    }

    /** Placeholder shown while loading. */
    public T placeholder(int resId) {
        placeholderId = resId;
        return self();
    }

    /** Error drawable shown when loading fails. */
    public T error(int resId) {
        errorId = resId;
        return self();
    }

    /** Centre crop: the picture fills the size, cut to its shape. */
    public T centerCrop() {
        centerCrop = true;
        return self();
    }

    /** Takes every option the other set. */
    public T apply(BaseRequestOptions<?> options) {
        if (options.overrideWidth > 0) {
            override(options.overrideWidth, options.overrideHeight);
        }
        if (options.placeholderId != 0) {
            placeholderId = options.placeholderId;
        }
        if (options.errorId != 0) {
            errorId = options.errorId;
        }
        centerCrop |= options.centerCrop;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
