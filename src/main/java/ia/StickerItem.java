package ia;

import android.content.ContentValues;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import database.StickerDatabase;

/**
 * One sticker of the canvas: a box at x, y of width x height, rotated by rotation degrees about
 * its centre. The content is drawn in box coordinates, scaled and flipped about the centre, after
 * the extra matrix (the editors put an X tilt about getCenterPoint() there).
 */
public abstract class StickerItem {

    float x;
    float y;
    int width;
    int height;
    float rotation;
    float scale = 1f;
    boolean flipH;
    boolean flipV;
    float letterSpacing;
    boolean locked;
    boolean visible = true;
    private final Matrix matrix = new Matrix();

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

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Extra transform in box coordinates, applied before the box content is drawn.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Centre of the box in box coordinates.
     */
    public PointF getCenterPoint() {
        return new PointF(width / 2f, height / 2f);
    }

    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(rotation, width / 2f, height / 2f);
        canvas.concat(matrix);
        canvas.scale(flipH ? -scale : scale, flipV ? -scale : scale, width / 2f, height / 2f);
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * Returns the sticker's state (its data fields) for the canvas history.
     */
    public ContentValues getState() {
        return StickerDatabase.toValues(sync());
    }

    /**
     * Puts back a state that getState returned.
     */
    public void setState(ContentValues state) {
        StickerDatabase.readValues(state, sync());
        load();
    }

    /**
     * Draws the content into the box (0, 0, width, height).
     */
    abstract void drawContent(Canvas canvas);

    /**
     * Writes the geometry into the data object and returns it.
     */
    abstract Object sync();

    /**
     * Reads the whole sticker back from its data object.
     */
    abstract void load();
}
