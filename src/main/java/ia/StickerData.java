/*
 * Holds the columns that text and picture stickers share; a new record starts with scale 1 and
 * alpha 255. The fields are package-private, so the sticker views in this package copy their
 * geometry into them in sync and read it back in load. The accessors only read or write one field
 * each, and getIndex and setIndex map to stackIndex.
 */
package ia;

/**
 * What text and picture stickers store alike: their page, stacking position, place, size,
 * rotation, scale, alpha, 3D rotations and the spare template fields. The fields are columns of the
 * sticker table (see database.StickerDatabase).
 */
public abstract class StickerData {

    /**
     * Java serialization skips this field because it is transient.
     */
    transient int id;
    int pageId;
    /** Stacking position on the canvas. */
    int stackIndex;
    /**
     * Top-left corner of the box in canvas pixels; StickerItem.draw translates by these values.
     */
    float x;
    float y;
    int width;
    int height;
    /**
     * Degrees, turned about the centre of the box.
     */
    float rotation;
    /**
     * 1 means unscaled; the content is scaled about the centre of the box.
     */
    float scale = 1f;
    /**
     * 0-255, where 255 draws fully opaque.
     */
    int alpha = 255;
    float xRotation;
    float yRotation;
    float zRotation;
    String field1 = "";
    String field3 = "";
    String field4 = "";
    String field5 = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getIndex() {
        return stackIndex;
    }

    public void setIndex(int index) {
        this.stackIndex = index;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setXRotation(float xRotation) {
        this.xRotation = xRotation;
    }

    public void setYRotation(float yRotation) {
        this.yRotation = yRotation;
    }

    public void setZRotation(float zRotation) {
        this.zRotation = zRotation;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public void setField3(String field3) {
        this.field3 = field3;
    }

    public void setField4(String field4) {
        this.field4 = field4;
    }

    public void setField5(String field5) {
        this.field5 = field5;
    }
}
