package ia;

/**
 * Stored state of a text sticker. The fields are the columns of the sticker table (see
 * database.StickerDatabase); TextStickerView keeps them in step with what it draws. Colours are
 * ARGB ints, alpha values 0-255, sizes in canvas pixels.
 */
public class TextStickerData {

    transient int id;
    int pageId;
    /** Stacking position on the canvas. */
    int stackIndex;
    String itemType = "Text";
    String text = "";
    float x;
    float y;
    int width;
    int height;
    float rotation;
    float scale = 1f;
    boolean flip;
    String fontName = "";
    String fontPath = "";
    /** Typeface style (Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC) as a number. */
    String textStyle = "0";
    int textColor = 0xFF000000;
    int alpha = 255;
    int shadowColor = 0xFF000000;
    int shadowRadius;
    int shadowDx;
    int shadowDy;
    int shadowOpacity = 255;
    int bgColor;
    int bgAlpha = 255;
    String bgDrawable = "";
    /** "L", "C" or "R". */
    String alignment = "C";
    /** Name of the drawable that fills the letters; "0" for none. */
    String extraValue = "0";
    boolean editable;
    boolean underline;
    float letterSpacing;
    float lineSpacing;
    float curve;
    int outlineWidth;
    int outlineX;
    int outlineY;
    String lockState = "UnLock";
    float xRotation;
    float yRotation;
    float zRotation;
    String field1 = "";
    String field2 = "";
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

    public void setText(String text) {
        this.text = text;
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

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setTextStyle(String textStyle) {
        this.textStyle = textStyle;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
    }

    public void setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setOutlineWidth(int outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public void setOutlineX(int outlineX) {
        this.outlineX = outlineX;
    }

    public void setOutlineY(int outlineY) {
        this.outlineY = outlineY;
    }

    public void setLockState(String lockState) {
        this.lockState = lockState;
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

    public void setField2(String field2) {
        this.field2 = field2;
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
