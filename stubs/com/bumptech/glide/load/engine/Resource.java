/*
 * Stand-in for Glide's Resource: a decoded object handed out by a loader.
 */
package com.bumptech.glide.load.engine;

public interface Resource<Z> {
    Z get();

    Class<Z> getResourceClass();

    /** Size in bytes. */
    int getSize();

    /** Gives the object back; it is not used afterwards. */
    void recycle();
}
