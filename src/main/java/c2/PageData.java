/*
 * Holds one page row as plain fields with getters and setters and no logic. String fields start as
 * "" and ints as 0, so an unset column reads as empty rather than null. id and json are transient,
 * so Java serialization and serializers that honour the keyword skip them. templateCategory and
 * extra1 to extra4 have setters only, and the shown code only writes them.
 */
package c2;

/**
 * One saved page: canvas size, background, blur and overlay settings. The fields are the columns
 * of the page table (see database.StickerDatabase); the transient ones are not stored.
 */
public class PageData {

    /**
     * Not stored with the other fields; set by whoever loads the row.
     */
    transient int id;
    transient String json;
    String previewPath = "";
    String templateType = "";
    int width;
    int height;
    String backgroundType = "";
    String backgroundName = "";
    String color = "";
    String gradient = "";
    String imagePath = "";
    /**
     * ImageRenderer uses this as the paint alpha of the blurred copy, so 0 hides the blur and 255
     * draws it fully over the background.
     */
    int blurValue;
    /**
     * ImageRenderer resolves this as a drawable resource name; a name with no match, such as "",
     * gives id 0 and no overlay is drawn.
     */
    String overlayPath = "";
    /**
     * The overlay's paint alpha, 0 to 255, applied only when an overlay resource is found.
     */
    int overlayOpacity;
    String ratio = "";
    String templateCategory = "";
    String extra1 = "";
    String extra2 = "";
    String extra3 = "";
    String extra4 = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the page with its stickers as a JSON object, as StickerDatabase.getTemplate made it.
     */
    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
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

    public String getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(String backgroundType) {
        this.backgroundType = backgroundType;
    }

    public String getBackgroundName() {
        return backgroundName;
    }

    public void setBackgroundName(String backgroundName) {
        this.backgroundName = backgroundName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getGradient() {
        return gradient;
    }

    public void setGradient(String gradient) {
        this.gradient = gradient;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getBlurValue() {
        return blurValue;
    }

    public void setBlurValue(int blurValue) {
        this.blurValue = blurValue;
    }

    public String getOverlayPath() {
        return overlayPath;
    }

    public void setOverlayPath(String overlayPath) {
        this.overlayPath = overlayPath;
    }

    public int getOverlayOpacity() {
        return overlayOpacity;
    }

    public void setOverlayOpacity(int overlayOpacity) {
        this.overlayOpacity = overlayOpacity;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    /**
     * No getter exists, so nothing shown reads this value back.
     */
    public void setTemplateCategory(String templateCategory) {
        this.templateCategory = templateCategory;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }
}
