/*
 * Stand-in for Glide's DrawableResource (shrunk package w2): a resource that hands out a drawable.
 */
package w2;

import android.graphics.drawable.Drawable;

import n2.Resource;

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
