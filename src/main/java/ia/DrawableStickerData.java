package ia;

/**
 * Stored state of a picture sticker. The fields are the columns of the sticker table (see
 * database.StickerDatabase); DrawableStickerView keeps them in step with what it draws. The
 * picture is found from path and source (see DrawableStickerView).
 */
public class DrawableStickerData extends StickerData {

    String itemType = "STICKER";
    String path = "";
    /** "Server" for a downloaded sticker, "Local" for a bundled drawable. */
    String source = "";
    String stickerType = "";
    int flipH;
    int flipV;
    /** Tint colour; 0 for none. */
    int color;
    /** Hue rotation in degrees. */
    int hue;
    int shadowBlur;
    boolean editable = true;
    boolean visible = true;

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

    public void setFlipH(int flipH) {
        this.flipH = flipH;
    }

    public void setFlipV(int flipV) {
        this.flipV = flipV;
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

}
