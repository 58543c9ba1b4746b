package model;

/**
 * A photo slot of a template: its box in template units, its rotation in degrees about the box
 * centre, and the drawable name of the mask giving its shape.
 */
public class TemplateSlot {
    private final int posX;
    private final int posY;
    private final int width;
    private final int height;
    private final float rotation;
    private final String maskName;

    public TemplateSlot(int posX, int posY, int width, int height, float rotation, String maskName) {
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.maskName = maskName;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    public String getMaskName() {
        return maskName;
    }
}
