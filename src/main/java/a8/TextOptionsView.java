/*
 * Inflates layout_text_options in init() and wires each control to one Listener call. Buttons send
 * an enum value or a bare event, StartPointSeekBar sliders send their value within a range fixed
 * here, and LineColorPicker strips send a preset colour. The field view stays null until init()
 * runs, so getView, hideRows, the setters and the private helpers all need init() first. The
 * setters move controls to the selected sticker's values, and hideRows removes rows the editor
 * does not handle.
 */
package a8;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BribeNor.thumbnailmaker.R;
import com.msl.drawablestickerview_module.utils.StartPointSeekBar;

import c8.FontList;
import uz.shift.colorpicker.OnColorChangedListener;
import presets.PresetColors;
import uz.shift.colorpicker.LineColorPicker;

/**
 * The text sticker options panel (layout_text_options): font, texture, style, size, colours,
 * opacities, shadow size, outline, alignment, spacing, curve, rotation and nudges. Every control
 * reports to the Listener.
 */
public class TextOptionsView {

    /**
     * The editor's side: each method changes the selected text sticker. Default methods are the
     * ones only one of the two editors acts on.
     */
    public interface Listener {
        void onTextEditClicked();

        void onTextStyleChanged(TextOptions.Style style);

        void onFontChanged(String fontName);

        /**
         * The texture that fills the letters: a drawable name, "-1" for none.
         */
        void onTextFontChanged(String textureName);

        /**
         * Receives the size slider's value, which seek() limits to 8 through 300.
         */
        void onTextSizeChanged(double size);

        /**
         * A colour as "#RRGGBB".
         */
        void onTextColorChanged(String color);

        void onTextColorPicked(int color);

        void onTextColorClicked();

        void onTextShadowColorChanged(int color);

        void onTextShadowColorClicked();

        /**
         * Colour 0 takes the background off.
         */
        void onTextBgColorChanged(int color);

        void onTextBgColorClicked();

        /**
         * The background "None"; an editor without its own handler takes the background off with
         * colour 0.
         */
        default void onBackgroundCleared() {
            // Going through onTextBgColorChanged means an editor that implements only that method
            // still reacts to the None button.
            onTextBgColorChanged(0);
        }

        /**
         * Alpha values 0-255.
         */
        default void onTextOpacityChanged(double alpha) {
        }

        default void onShadowOpacityChanged(double alpha) {
        }

        default void onBackgroundAlphaChanged(int alpha) {
        }

        default void onOptionsHidden() {
        }

        default void onOutlineWidthChanged(int width) {
        }

        default void onTextOutlineCleared() {
        }

        void onTextAlignChanged(TextOptions.Align align);

        /**
         * Receives the spacing slider's value, in the range 0 through 40.
         */
        void onTextSpacingChanged(double spacing);

        default void onLetterSpacingDecrease() {
        }

        default void onLetterSpacingIncrease() {
        }

        /**
         * Receives the curve slider's value as a float, in the range -180 through 180.
         */
        default void onTextCurveChanged(float angle) {
        }

        default void onTextRotationChanged(float angle) {
        }

        /**
         * The shadow's size (its blur radius).
         */
        default void onTextBlurChanged(float progress) {
        }

        /**
         * Each of the five move buttons sends one constant; move_up sends TOP and move_down sends
         * BOTTOM.
         */
        void onTextMoved(TextOptions.Direction direction);
    }

    private final Context context;
    private final Listener listener;
    private View view;

    /**
     * Package-private, so code outside a8 gets an instance only through TextOptions.build().
     */
    TextOptionsView(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void init() {
        // Inflated with no parent, so the caller must add getView() to its own container.
        view = LayoutInflater.from(context).inflate(R.layout.layout_text_options, null);

        ViewGroup fonts = view.findViewById(R.id.font_list);
        // Converts 8 dp to pixels and truncates: density 2.0 gives 16 px, density 1.5 gives 12 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (String font : FontList.fonts) {
            TextView item = new TextView(context);
            // The label is the file name without its extension, for example
            // "sans_condensed_bold.ttf" becomes "sans_condensed_bold"; every name needs a dot,
            // because lastIndexOf would return -1 and substring would throw.
            item.setText(font.substring(0, font.lastIndexOf('.')));
            // Each label is drawn in its own font, loaded from assets/fonts/<name>.
            item.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
            item.setTextColor(Color.BLACK);
            item.setTextSize(16);
            item.setPadding(padding, padding, padding, padding);
            // The listener gets the full file name, extension included.
            item.setOnClickListener(v -> listener.onFontChanged(font));
            fonts.addView(item);
        }
        // Each texture item carries its drawable name (or "-1") as its tag.
        ViewGroup textures = view.findViewById(R.id.texture_list);
        for (int i = 0; i < textures.getChildCount(); i++) {
            // The tag is cast to String, so a texture child with any other tag type throws on
            // click, and one with no tag sends null.
            textures.getChildAt(i).setOnClickListener(v -> listener.onTextFontChanged((String) v.getTag()));
        }

        click(R.id.edit_text_btn, v -> listener.onTextEditClicked());
        click(R.id.style_normal, v -> listener.onTextStyleChanged(TextOptions.Style.NORMAL));
        click(R.id.style_bold, v -> listener.onTextStyleChanged(TextOptions.Style.BOLD));
        click(R.id.style_italic, v -> listener.onTextStyleChanged(TextOptions.Style.ITALIC));
        click(R.id.text_color_pick, v -> listener.onTextColorClicked());
        click(R.id.shadow_color_pick, v -> listener.onTextShadowColorClicked());
        click(R.id.bg_none, v -> listener.onBackgroundCleared());
        click(R.id.bg_color_pick, v -> listener.onTextBgColorClicked());
        click(R.id.outline_clear, v -> {
            // Resets the outline slider to 0 before notifying, so the slider matches the cleared
            // outline.
            bar(R.id.sb_outline).setProgress(0);
            listener.onTextOutlineCleared();
        });
        click(R.id.align_left, v -> listener.onTextAlignChanged(TextOptions.Align.LEFT));
        click(R.id.align_center, v -> listener.onTextAlignChanged(TextOptions.Align.CENTER));
        click(R.id.align_right, v -> listener.onTextAlignChanged(TextOptions.Align.RIGHT));
        click(R.id.letter_less, v -> listener.onLetterSpacingDecrease());
        click(R.id.letter_more, v -> listener.onLetterSpacingIncrease());
        click(R.id.move_left, v -> listener.onTextMoved(TextOptions.Direction.LEFT));
        click(R.id.move_up, v -> listener.onTextMoved(TextOptions.Direction.TOP));
        click(R.id.move_centre, v -> listener.onTextMoved(TextOptions.Direction.CENTER));
        click(R.id.move_down, v -> listener.onTextMoved(TextOptions.Direction.BOTTOM));
        click(R.id.move_right, v -> listener.onTextMoved(TextOptions.Direction.RIGHT));

        // Each seek() call sets the slider's range, then its listener; the value passed on lies
        // within that range.
        seek(R.id.sb_text_size, 8, 300, (bar, value) -> listener.onTextSizeChanged(value));
        seek(R.id.sb_text_spacing, 0, 40, (bar, value) -> listener.onTextSpacingChanged(value));
        // The double is truncated to int, so 7.8 becomes outline width 7.
        seek(R.id.sb_outline, 0, 20, (bar, value) -> listener.onOutlineWidthChanged((int) value));
        seek(R.id.sb_curve, -180, 180, (bar, value) -> listener.onTextCurveChanged((float) value));
        seek(R.id.sb_text_rotation, -180, 180, (bar, value) -> listener.onTextRotationChanged((float) value));
        seek(R.id.sb_shadow_size, 0, 30, (bar, value) -> listener.onTextBlurChanged((float) value));
        seek(R.id.sb_text_opacity, 0, 255, (bar, value) -> listener.onTextOpacityChanged(value));
        seek(R.id.sb_shadow_opacity, 0, 255, (bar, value) -> listener.onShadowOpacityChanged(value));
        seek(R.id.sb_bg_opacity, 0, 255, (bar, value) -> listener.onBackgroundAlphaChanged((int) value));

        // One parsed array feeds all three colour strips.
        int[] colors = PresetColors.parse();
        // Masking with 0xFFFFFF drops the alpha and %06X pads to six hex digits: 0xFF00A0FF
        // becomes "#00A0FF" and opaque black becomes "#000000".
        colors(R.id.text_colors, colors, color -> listener.onTextColorChanged(String.format("#%06X", color & 0xFFFFFF)));
        // Shadow and background colours reach the listener as raw ARGB ints, alpha included.
        colors(R.id.shadow_colors, colors, listener::onTextShadowColorChanged);
        colors(R.id.bg_colors, colors, listener::onTextBgColorChanged);
    }

    public View getView() {
        return view;
    }

    /**
     * Hides the rows of the given controls: the ones the editor has no handler for.
     */
    public void hideRows(int... ids) {
        // Hides each control's parent, so the whole row disappears; every id must exist in the
        // layout, or findViewById returns null and this throws.
        for (int id : ids) {
            ((View) view.findViewById(id).getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Moves the size slider to the selected sticker's text size in px.
     */
    public void setTextSize(int size) {
        // The size in px maps directly onto the slider's 8 to 300 range.
        bar(R.id.sb_text_size).setProgress(size);
    }

    public void setTextSpacing(float spacing) {
        bar(R.id.sb_text_spacing).setProgress(spacing);
    }

    public void setOutlineWidth(int width) {
        bar(R.id.sb_outline).setProgress(width);
    }

    /**
     * Marks the selected sticker's text colour, text opacity and background colour.
     */
    public void updateTextColor(int color) {
        ((LineColorPicker) view.findViewById(R.id.text_colors)).setSelectedColor(color);
    }

    /**
     * Alpha 0 to 255 matches the opacity slider's range.
     */
    public void updateTextOpacity(int alpha) {
        bar(R.id.sb_text_opacity).setProgress(alpha);
    }

    public void updateBgColor(int color) {
        ((LineColorPicker) view.findViewById(R.id.bg_colors)).setSelectedColor(color);
    }

    /**
     * Every id passed here must exist in the inflated layout.
     */
    private void click(int id, View.OnClickListener onClick) {
        view.findViewById(id).setOnClickListener(onClick);
    }

    private StartPointSeekBar bar(int id) {
        return view.findViewById(id);
    }

    /**
     * Sets the range before the listener.
     */
    private void seek(int id, double min, double max, StartPointSeekBar.OnSeekBarChangeListener onChange) {
        bar(id).setRange(min, max);
        bar(id).setOnSeekBarChangeListener(onChange);
    }

    /**
     * Gives the strip the shared preset colours and routes each pick to onChange.
     */
    private void colors(int id, int[] colors, OnColorChangedListener onChange) {
        LineColorPicker picker = view.findViewById(id);
        picker.setColors(colors);
        picker.setOnColorChangedListener(onChange);
    }
}
