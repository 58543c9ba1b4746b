/*
 * Checks that every styling control on the main editor's text options panel changes what the
 * canvas draws for a freshly added text sticker, and that the sticker ends up as the last controls
 * left it. The controls are Runnables in a LinkedHashMap, so they run in insertion order. Each one
 * is judged by comparing canvas bitmaps taken before and after it runs. Later entries such as
 * "normal", "no texture", "no background", "outline clear" and "centre" undo earlier ones, so the
 * final assertions depend on this order. bar reads a slider's current value so the sliders can be
 * compared with the sticker after it is reselected.
 */
package com.BribeNor.thumbnailmaker.panels;

import static com.BribeNor.thumbnailmaker.EditorSupport.*;
import static com.BribeNor.thumbnailmaker.panels.PanelSupport.*;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.BribeNor.thumbnailmaker.EditorSupport;
import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;

import com.msl.drawablestickerview_module.utils.StartPointSeekBar;

import ia.TextStickerView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The text options panel styles the selected text sticker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class TextOptionsPanelTest {

    @Test
    public void everyControlVisiblyChangesTheSelectedText() throws Exception {
        ThumbnailMakerActivity editor = openEditor();
        TextStickerView text = addText(editor, "Make it big today");
        // Adding a text already selects it, so its panel is open without a further tap.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mTextEditLayout).getVisibility());
        View panel = editor.findViewById(R.id.mTextEditLayout);
        // Only the collage editor acts on the opacity sliders.
        assertShown(false, editor, R.id.sb_text_opacity, R.id.sb_shadow_opacity, R.id.sb_bg_opacity);
        // These rows must be showing here, or the taps below would land on hidden views.
        assertShown(true, editor, R.id.sb_shadow_size, R.id.sb_outline, R.id.letter_less, R.id.sb_curve, R.id.sb_text_rotation);

        Map<String, Runnable> controls = new LinkedHashMap<>();
        controls.put("font serif", () -> EditorSupport.withText(panel, "serif").performClick());
        controls.put("bold", () -> click(editor, R.id.style_bold));
        controls.put("italic", () -> click(editor, R.id.style_italic));
        controls.put("normal", () -> click(editor, R.id.style_normal));
        // Picks the third child of the texture list by position, unlike the other controls, which
        // go by id or label.
        controls.put("texture", () -> ((android.view.ViewGroup) editor.findViewById(R.id.texture_list)).getChildAt(2).performClick());
        controls.put("no texture", () -> EditorSupport.withText(editor.findViewById(R.id.texture_list), "None").performClick());
        // touchAt taps at that fraction of the slider's width on its middle line, so 0.2 lands
        // near the slider's low end.
        controls.put("size", () -> touchAt(editor.findViewById(R.id.sb_text_size), 0.2f));
        // pickCell taps the centre of cell 8, at (8 + 0.5) / colour count of the strip's width,
        // which is why the text colour is later compared with PresetColors.colors[8].
        controls.put("text colour", () -> pickCell(editor, R.id.text_colors, 8));
        controls.put("shadow colour", () -> pickCell(editor, R.id.shadow_colors, 5));
        controls.put("background", () -> pickCell(editor, R.id.bg_colors, 5));
        controls.put("no background", () -> click(editor, R.id.bg_none));
        controls.put("outline", () -> touchAt(editor.findViewById(R.id.sb_outline), 0.5f));
        controls.put("outline clear", () -> click(editor, R.id.outline_clear));
        controls.put("align left", () -> click(editor, R.id.align_left));
        controls.put("align right", () -> click(editor, R.id.align_right));
        controls.put("line spacing", () -> touchAt(editor.findViewById(R.id.sb_text_spacing), 0.8f));
        controls.put("letters more", () -> click(editor, R.id.letter_more));
        controls.put("letters less", () -> click(editor, R.id.letter_less));
        controls.put("curve", () -> touchAt(editor.findViewById(R.id.sb_curve), 0.7f));
        controls.put("rotate", () -> touchAt(editor.findViewById(R.id.sb_text_rotation), 0.55f));
        controls.put("move left", () -> click(editor, R.id.move_left));
        controls.put("move up", () -> click(editor, R.id.move_up));
        controls.put("move right", () -> click(editor, R.id.move_right));
        controls.put("move down", () -> click(editor, R.id.move_down));
        controls.put("move left again", () -> click(editor, R.id.move_left));
        controls.put("centre", () -> click(editor, R.id.move_centre));
        // Each control must alter at least one canvas pixel; one that draws nothing new fails with
        // its name in the message.
        for (Map.Entry<String, Runnable> control : controls.entrySet()) {
            Bitmap before = canvas(editor);
            control.getValue().run();
            assertFalse(control.getKey() + " changed nothing", before.sameAs(canvas(editor)));
        }
        Screens.shot(editor, "panels_text_styled");

        // The checks read the sticker both through getters and through the ContentValues the page
        // database would store, so stored keys such as fontName and alignment are pinned too.
        ContentValues values = fields(text);
        assertEquals("serif.ttf", values.getAsString("fontName"));
        assertEquals(Typeface.NORMAL, text.getTypeface().getStyle());
        assertEquals("0", values.getAsString("extraValue"));
        assertEquals(Color.parseColor(presets.PresetColors.colors[8]), text.getTextColor());
        assertEquals(Color.parseColor(presets.PresetColors.colors[5]), (int) values.getAsInteger("shadowColor"));
        // Zero background and zero outline come from the later "no background" and "outline clear"
        // steps, which cancelled the earlier colour and outline.
        assertEquals(0, text.getBgColor());
        assertEquals(0, text.getOutlineWidth());
        // "align right" was the last alignment tapped, and it is stored as "R".
        assertEquals("R", values.getAsString("alignment"));
        // "letters more" followed by "letters less" brings the spacing back to zero.
        assertEquals(0f, text.getLetterSpacing(), 0f);
        assertTrue(values.getAsFloat("curve") > 0);
        assertTrue(text.getRotation() > 0);

        // The text was refitted since the size slider moved; tapping it puts its size, spacing and
        // outline on the sliders.
        assertNotEquals(text.getTextSize(), bar(editor, R.id.sb_text_size), 0);
        // The tap point is the centre of the sticker's box in StickerView coordinates: getX/getY
        // plus half the width and height.
        tapAt(stickers(editor), text.getX() + text.getWidth() / 2f, text.getY() + text.getHeight() / 2f);
        assertSame(text, stickers(editor).getCurrentSticker());
        assertEquals(text.getTextSize(), bar(editor, R.id.sb_text_size), 0);
        assertEquals(text.getTextSpacing(), bar(editor, R.id.sb_text_spacing), 0);
        assertEquals(text.getOutlineWidth(), bar(editor, R.id.sb_outline), 0);
    }

    /**
     * Reads the slider's value in its own units; the callers compare it with the sticker's values
     * at a delta of zero.
     */
    private static double bar(ThumbnailMakerActivity editor, int id) {
        return ((StartPointSeekBar) editor.findViewById(id)).getnormalizedToValue();
    }
}
