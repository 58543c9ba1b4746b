package ia;

/**
 * Stored state of a picture sticker. The fields are the columns of the sticker table (see
 * database.StickerDatabase); DrawableStickerView keeps them in step with what it draws. The
 * picture is found from path and source (see DrawableStickerView).
 */
public class DrawableStickerData {

    transient int id;
    int pageId;
    /** Stacking position on the canvas. */
    int stackIndex;
    String itemType = "STICKER";
    String path = "";
    /** "Server" for a downloaded sticker, "Local" for a bundled drawable. */
    String source = "";
    String stickerType = "";
    float x;
    float y;
    int width;
    int height;
    float rotation;
    float scale = 1f;
    int flipH;
    int flipV;
    int alpha = 255;
    /** Tint colour; 0 for none. */
    int color;
    /** Hue rotation in degrees. */
    int hue;
    int shadowBlur;
    boolean editable = true;
    boolean visible = true;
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

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStickerType(String stickerType) {
        this.stickerType = stickerType;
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

    public void setFlipH(int flipH) {
        this.flipH = flipH;
    }

    public void setFlipV(int flipV) {
        this.flipV = flipV;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isVisible() {
        return visible;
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
