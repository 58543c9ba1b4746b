package geometry;

/**
 * A box on the canvas in pixels, with its rotation in degrees.
 */
public class StickerLayout {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final float rotation;

    public StickerLayout(int x, int y, int width, int height, float rotation) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
