/*
 * Stand-in for Glide's DrawableResource: a resource that hands out a drawable.
 */
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

public abstract class DrawableResource<T extends Drawable> implements Resource<T> {
    protected final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = drawable;
    }

    @Override
    public T get() {
        return drawable;
    }

    /** Readies the drawable before it is first drawn. */
    public abstract void prepare();
}
