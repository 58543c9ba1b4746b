/*
 * Robolectric tests for ColorPickerActivity as the editor opens it. Each test takes the intent the
 * editor started, builds the picker from that intent, acts on the picker, and then hands the
 * picker's result code and intent back to the editor. The changedValue extra names the property
 * the colour is for and comes back unchanged in the result. Opening the editor, adding stickers,
 * clicking and touching come from EditorSupport and PanelSupport.
 */
package com.BribeNor.thumbnailmaker.panels;

import static com.BribeNor.thumbnailmaker.EditorSupport.*;
import static com.BribeNor.thumbnailmaker.panels.PanelSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.ColorPickerActivity;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;

import ia.DrawableStickerView;
import ia.TextStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The colour buttons open ColorPickerActivity on the canvas preview, and the
 * picked colour lands on the sticker being edited.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ColorPickerTest {

    /** The picker the editor just started, shown. */
    private static ColorPickerActivity picker(Activity editor, Intent started) {
        // Builds and shows the picker from the exact intent the editor started, so it receives the
        // same extras.
        return Robolectric.buildActivity(ColorPickerActivity.class, started).setup().get();
    }

    /**
     * Delivers the picker's result code and intent to the editor's onActivityResult for the
     * started intent. Idling then lets the editor apply the colour before the test checks it.
     */
    private static void handBack(Activity editor, Intent started, Activity picker) {
        shadowOf(editor).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    @Test
    public void colourTakenFromTheCanvasLandsOnTheText() throws Exception {
        ThumbnailMakerActivity editor = openEditor();
        TextStickerView text = addText(editor, "Colour me");
        click(editor, R.id.text_color_pick);
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(ColorPickerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Text_Color", started.getStringExtra("changedValue"));
        // The editor has stored a bitmap of the canvas in the static previewBitmap, which the
        // picker shows and samples from.
        assertNotNull(ThumbnailMakerActivity.previewBitmap);

        ColorPickerActivity picker = picker(editor, started);
        View preview = picker.findViewById(R.id.picker_preview);
        // Left of the text, the preview shows the canvas background.
        touchAt(preview, 0.05f);
        // The hex code of the sampled pixel appears in picker_code, and #FFF59D is the canvas
        // colour expected at that spot.
        assertEquals("#FFF59D", ((TextView) picker.findViewById(R.id.picker_code)).getText().toString());
        Screens.shot(picker, "panels_picker_from_canvas");
        // Done finishes the picker with a result intent that repeats changedValue, and the editor
        // uses that value to choose which property to set.
        picker.findViewById(R.id.picker_done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("Text_Color", shadowOf(picker).getResultIntent().getStringExtra("changedValue"));
        handBack(editor, started, picker);

        // The text sticker now has the sampled colour, and the text edit panel stays open.
        assertEquals(Color.parseColor("#FFF59D"), text.getTextColor());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mTextEditLayout).getVisibility());
    }

    @Test
    public void presetColourTintsTheImage() throws Exception {
        ThumbnailMakerActivity editor = openEditor();
        DrawableStickerView image = addImage(editor);
        click(editor, R.id.tab_Color_Opacity);
        click(editor, R.id.colorPicker_image);
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals("Drawable_Color", started.getStringExtra("changedValue"));

        ColorPickerActivity picker = picker(editor, started);
        // Picks cell index 9, the tenth preset, whose colour is presets.PresetColors.colors[9].
        pickCell(picker, R.id.picker_presets, 9);
        picker.findViewById(R.id.picker_done).performClick();
        handBack(editor, started, picker);

        // The tint is read from the sticker's stored fields, not from the rendered pixels.
        assertEquals(Color.parseColor(presets.PresetColors.colors[9]), (int) fields(image).getAsInteger("color"));
        Screens.shot(editor, "panels_image_tinted");
    }

    @Test
    public void cancelOrAMissChangesNothing() throws Exception {
        ThumbnailMakerActivity editor = openEditor();
        TextStickerView text = addText(editor, "Stay black");
        // The shadow colour button is used on a text that keeps its default black fill, so any
        // change to the fill would show.
        click(editor, R.id.shadow_color_pick);
        Intent started = shadowOf(editor).getNextStartedActivity();
        ColorPickerActivity picker = picker(editor, started);
        // The start colour is the one handed in; a tap beside the fitted picture keeps it.
        assertEquals("#FFFFFF", ((TextView) picker.findViewById(R.id.picker_code)).getText().toString());
        View preview = picker.findViewById(R.id.picker_preview);
        // A canvas sample is taken first, so the later miss is checked against a changed value and
        // not just the start colour.
        touchAt(preview, 0.05f);
        String fromCanvas = ((TextView) picker.findViewById(R.id.picker_code)).getText().toString();
        tapAt(preview, preview.getWidth() / 2f, 1);
        assertEquals(fromCanvas, ((TextView) picker.findViewById(R.id.picker_code)).getText().toString());

        // Cancel finishes with RESULT_CANCELED and no intent. Handing that back must leave both
        // the shadow colour and the black text colour as they were.
        picker.findViewById(R.id.picker_cancel).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
        int shadowBefore = fields(text).getAsInteger("shadowColor");
        handBack(editor, started, picker);
        assertEquals(shadowBefore, (int) fields(text).getAsInteger("shadowColor"));
        assertEquals(Color.BLACK, text.getTextColor());
    }
}
