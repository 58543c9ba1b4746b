package model;

/**
 * One overlay of the effect list: the drawable name, the swatch colour ("#RRGGBB") and the label.
 */
public class OverlayItem {

    private final String name;
    private final String color;
    private final String label;

    public OverlayItem(String name, String color, String label) {
        this.name = name;
        this.color = color;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }
}
