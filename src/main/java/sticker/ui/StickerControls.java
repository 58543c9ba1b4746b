/*
 * Lets callers reset or set a sticker's hue and set its opacity.
 */
package sticker.ui;

public interface StickerControls {
    public void resetHue();
    public void setStickerHue(int hueValue);
    public void setStickerOpacity(int opacityValue);
}
