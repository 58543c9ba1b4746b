package app.glide;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

/**
 * A resource that wraps an {@link GifDrawable}.
 */
public class GifDrawableResource extends DrawableResource<GifDrawable> {

    /**
     * Wraps a GifDrawable so it can be handed out as a drawable resource.
     */
    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    /**
     * Prepares the first frame of the wrapped GifDrawable for drawing.
     */
    @Override
    public void prepare() {
        // Only the first frame is prepared.
        drawable.getFirstFrame().prepareToDraw();
    }

    /**
     * Returns the size of the wrapped GifDrawable.
     */
    @Override
    public int getSize() {
        return drawable.getSize();
    }

    /**
     * Returns {@link GifDrawable}
     */
    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    /**
     * Stops and recycles the wrapped GifDrawable.
     */
    @Override
    public void recycle() {
        // Playback is stopped before the drawable's frames are released.
        drawable.stop();
        drawable.recycle();
    }
}
