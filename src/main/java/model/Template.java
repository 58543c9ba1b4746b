package model;

/**
 * A collage template: its size in template units, the drawable names of its background and of the
 * frame drawn under each slot, and the filter (a ThumbnailConstants.filterNames name) its
 * background is drawn through.
 */
public class Template {
    private final String backgroundName;
    private final int width;
    private final int height;
    private final String frameName;
    private final String filterName;

    public Template(String backgroundName, int width, int height, String frameName, String filterName) {
        this.backgroundName = backgroundName;
        this.width = width;
        this.height = height;
        this.frameName = frameName;
        this.filterName = filterName;
    }

    public String getBackgroundName() {
        return backgroundName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFrameName() {
        return frameName;
    }

    public String getFilterName() {
        return filterName;
    }
}
