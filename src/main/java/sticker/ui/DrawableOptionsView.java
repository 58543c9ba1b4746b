package sticker.ui;

import android.content.Context;
import android.view.View;

/**
 * The image sticker options panel. Its view is a StickerControlsView, whose controls call the
 * methods below; each hands its change on to the editor's Listener.
 */
public class DrawableOptionsView {

    /**
     * The editor's side: each method changes the selected image sticker. Default methods are the
     * ones only one of the two editors acts on.
     */
    public interface Listener {
        void onDrawableColorChanged(int color);

        void onDrawableColorClicked();

        void onDrawableOpacityChanged(double value);

        default void onDrawableBlurChanged(double value) {
        }

        default void onDrawableHueChanged(double value) {
        }

        void onAlignmentNudge(Alignment.Anchor anchor);

        void onStickerGrow();

        void onStickerShrink();

        default void onRotateLeft() {
        }

        default void onRotateRight() {
        }

        default void onStickerRotationChanged() {
        }

        void onDuplicate();

        void onDrawableRotateX(float progress);

        void onDrawableScale(float scale);
    }

    private final Context context;
    private final Listener listener;
    private StickerControlsView controls;

    DrawableOptionsView(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void init() {
        controls = new StickerControlsView(context, this);
    }

    public View getView() {
        return controls;
    }

    /**
     * Moves the opacity slider (0-255) to the selected sticker's value.
     */
    public void setOpacity(int opacity) {
        controls.setStickerOpacity(opacity);
    }

    /**
     * Moves the blur slider (the hue slider in the other editor) to the selected sticker's value.
     */
    public void setShadowBlur(int blur) {
        controls.setStickerHue(blur);
    }

    void onColorSelected(int color) {
        listener.onDrawableColorChanged(color);
    }

    void onPickColorFromImage() {
        listener.onDrawableColorClicked();
    }

    void onOpenColorPicker() {
        listener.onDrawableColorClicked();
    }

    /**
     * Takes the tint off: colour 0 is no tint.
     */
    void onColorCancel() {
        listener.onDrawableColorChanged(0);
    }

    void onOpacityChanged(double value) {
        listener.onDrawableOpacityChanged(value);
    }

    /**
     * The one slider is the shadow blur in one editor and the hue in the other.
     */
    void onHueChanged(double value) {
        listener.onDrawableBlurChanged(value);
        listener.onDrawableHueChanged(value);
    }

    void onMove(Alignment.Anchor anchor) {
        listener.onAlignmentNudge(anchor);
    }

    void onDecreaseSize() {
        listener.onStickerShrink();
    }

    void onIncreaseSize() {
        listener.onStickerGrow();
    }

    void onRotateLeft() {
        listener.onRotateLeft();
    }

    void onRotateRight() {
        listener.onRotateRight();
    }

    void onDuplicate() {
        listener.onDuplicate();
    }

    void onVerticalChanged(float progress) {
        listener.onDrawableRotateX(progress);
    }

    /**
     * The slider's -30..30 becomes a scale of 0.5..1.5.
     */
    void onHorizontalChanged(float progress) {
        listener.onDrawableScale(1 + progress / 60);
    }

    void onRotationChanged(float progress) {
        listener.onStickerRotationChanged();
    }
}
