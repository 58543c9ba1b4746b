/*
 * Re-exports the app's generated R.id values under identical names, so classes in this package can
 * name the tabs, panels, colour controls, sliders and buttons through ViewIds rather than through
 * R.
 */
package sticker.ui;

import com.BribeNor.thumbnailmaker.R;

/**
 * The ids of layout_sticker that StickerControlsView looks up.
 */
public final class ViewIds {
    /**
     * Each constant is set once, when the class is initialised, and always equals the R.id field
     * of the same name.
     */
    public static final int txt1 = R.id.txt1;
    public static final int txt2 = R.id.txt2;
    public static final int txt3 = R.id.txt3;
    public static final int tab_Controls = R.id.tab_Controls;
    public static final int tab_Color_Opacity = R.id.tab_Color_Opacity;
    public static final int tab_3d = R.id.tab_3d;
    public static final int controls_layout = R.id.controls_layout;
    public static final int colorOpacity_layout = R.id.colorOpacity_layout;
    /**
     * The leading underscore is needed because a Java identifier cannot start with a digit, so
     * this constant and its R field share the name.
     */
    public static final int _3d_layout = R.id._3d_layout;
    public static final int lineColorPicker = R.id.lineColorPicker;
    public static final int colorPicker_image = R.id.colorPicker_image;
    public static final int colorPicker = R.id.colorPicker;
    public static final int cancel = R.id.cancel;
    public static final int sb_sticker_opacity = R.id.sb_sticker_opacity;
    public static final int sb_sticker_hue = R.id.sb_sticker_hue;
    public static final int btnMoveUp = R.id.btnMoveUp;
    public static final int btnMoveLeft = R.id.btnMoveLeft;
    public static final int btnMoveRight = R.id.btnMoveRight;
    public static final int btnMoveDown = R.id.btnMoveDown;
    public static final int btnCenter = R.id.btnCenter;
    public static final int btn_dec_size = R.id.btn_dec_size;
    public static final int btn_inc_size = R.id.btn_inc_size;
    public static final int btn_left_rotate = R.id.btn_left_rotate;
    public static final int btn_right_rotate = R.id.btn_right_rotate;
    public static final int btn_duplicate = R.id.btn_duplicate;
    public static final int sb_sticker_vertical = R.id.sb_sticker_vertical;
    public static final int sb_sticker_horizontal = R.id.sb_sticker_horizontal;
    public static final int sb_sticker_rotation = R.id.sb_sticker_rotation;
}
