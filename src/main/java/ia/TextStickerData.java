/*
 * Holds a text sticker's columns on top of the shared ones. TextStickerView copies this record in
 * load and writes its geometry, flip, letter spacing and lock back in sync. Its drawing reads the
 * remaining fields directly. Defaults give opaque black text and no shadow, outline, background,
 * curve or texture.
 */
package ia;

/**
 * Stored state of a text sticker. The fields are the columns of the sticker table (see
 * database.StickerDatabase); TextStickerView keeps them in step with what it draws. Colours are
 * ARGB ints, alpha values 0-255, sizes in canvas pixels.
 */
public class TextStickerData extends StickerData {

    String itemType = "Text";
    String text = "";
    /**
     * TextStickerView reads this as its horizontal flip.
     */
    boolean flip;
    /**
     * Used only when FontList contains it; otherwise the default typeface is used.
     */
    String fontName = "";
    String fontPath = "";
    /** Typeface style (Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC) as a number. */
    String textStyle = "0";
    int textColor = 0xFF000000;
    /**
     * Also the colour of the outline.
     */
    int shadowColor = 0xFF000000;
    /**
     * 0 means no shadow; setShadowColor raises it to 8 when it is 0.
     */
    int shadowRadius;
    int shadowDx;
    int shadowDy;
    /**
     * Scales the shadow colour's own alpha: an alpha of 255 with an opacity of 128 gives 128.
     */
    int shadowOpacity = 255;
    /**
     * 0 means no background rectangle.
     */
    int bgColor;
    /**
     * Scales bgColor's alpha: with 200 and 128, the drawn alpha is 200 * 128 / 255 = 100 in
     * integer maths.
     */
    int bgAlpha = 255;
    String bgDrawable = "";
    /** "L", "C" or "R". */
    String alignment = "C";
    /** Name of the drawable that fills the letters; "0" for none. */
    String extraValue = "0";
    boolean editable;
    boolean underline;
    /**
     * Divided by 20 before it reaches the paint, so 10 gives 0.5 em.
     */
    float letterSpacing;
    /**
     * Extra pixels added between lines of the layout.
     */
    float lineSpacing;
    /**
     * Arc angle in degrees; 0 lays the text out in lines, and any other value draws it as one line
     * along the arc.
     */
    float curve;
    /**
     * Stroke width of the outline pass; 0 skips that pass.
     */
    int outlineWidth;
    int outlineX;
    int outlineY;
    /**
     * Only "Lock" locks the sticker; sync writes "Lock" or "UnLock".
     */
    String lockState = "UnLock";
    String field2 = "";

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setText(String text) {
        this.text = text;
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

    public void setField2(String field2) {
        this.field2 = field2;
    }

}
