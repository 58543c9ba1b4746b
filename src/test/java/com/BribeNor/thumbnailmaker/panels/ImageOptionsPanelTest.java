/*
 * Robolectric test of the image sticker options panel. It adds an image sticker, runs each control
 * in turn, and requires every control to change the rendered canvas. It then duplicates the
 * sticker, changes the copy's opacity, and checks that selecting the original puts the original's
 * values back on the sliders.
 */
package com.BribeNor.thumbnailmaker.panels;

import static com.BribeNor.thumbnailmaker.EditorSupport.*;
import static com.BribeNor.thumbnailmaker.panels.PanelSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.View;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;

import com.msl.drawablestickerview_module.utils.StartPointSeekBar;

import ia.DrawableStickerView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The image options panel (StickerControlsView) changes the
 * selected image sticker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ImageOptionsPanelTest {

    @Test
    public void controlsChangeTheSelectedImage() throws Exception {
        ThumbnailMakerActivity editor = openEditor();
        DrawableStickerView image = addImage(editor);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mDrawableEditLayout).getVisibility());

        // A LinkedHashMap keeps insertion order. That order matters because some steps rely on a
        // tab opened by an earlier step, and "no colour" clears the tint set just before it.
        Map<String, Runnable> controls = new LinkedHashMap<>();
        controls.put("move left", () -> click(editor, R.id.btnMoveLeft));
        controls.put("move up", () -> click(editor, R.id.btnMoveUp));
        controls.put("move right", () -> click(editor, R.id.btnMoveRight));
        controls.put("move down", () -> click(editor, R.id.btnMoveDown));
        // Left, up, right and down bring the sticker back to where it started. Moving left again
        // gives the centre button a moved sticker to bring back.
        controls.put("move left again", () -> click(editor, R.id.btnMoveLeft));
        controls.put("centre", () -> click(editor, R.id.btnCenter));
        controls.put("bigger", () -> click(editor, R.id.btn_inc_size));
        controls.put("smaller", () -> click(editor, R.id.btn_dec_size));
        controls.put("colour tab: colour", () -> {
            click(editor, R.id.tab_Color_Opacity);
            pickCell(editor, R.id.lineColorPicker, 8);
        });
        // cancel removes the tint; the stored color field is checked to be 0 below.
        controls.put("no colour", () -> click(editor, R.id.cancel));
        // 40% along the slider, checked below as opacity 102 within 3, since 0.4 * 255 = 102.
        controls.put("opacity", () -> touchAt(editor.findViewById(R.id.sb_sticker_opacity), 0.4f));
        controls.put("blur", () -> touchAt(editor.findViewById(R.id.sb_sticker_hue), 0.05f));
        controls.put("3D tab: scale", () -> {
            click(editor, R.id.tab_3d);
            touchAt(editor.findViewById(R.id.sb_sticker_horizontal), 0.9f);
        });
        // Compares the canvas before and after each step, and the map key names the control in the
        // failure message.
        for (Map.Entry<String, Runnable> control : controls.entrySet()) {
            Bitmap before = canvas(editor);
            control.getValue().run();
            assertFalse(control.getKey() + " changed nothing", before.sameAs(canvas(editor)));
        }
        assertEquals(0, (int) fields(image).getAsInteger("color"));
        assertEquals(102, image.getOpacity(), 3);
        assertTrue(image.getShadowBlur() > 0);
        assertEquals(View.VISIBLE, editor.findViewById(R.id._3d_layout).getVisibility());
        // The 3D tab makes the colour and opacity panel INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.colorOpacity_layout).getVisibility());

        click(editor, R.id.tab_Controls);
        // Duplicate adds a second sticker and makes the new one current.
        click(editor, R.id.btn_duplicate);
        assertEquals(2, stickers(editor).getStickerCount());
        DrawableStickerView copy = (DrawableStickerView) stickers(editor).getCurrentSticker();
        assertNotSame(image, copy);
        click(editor, R.id.tab_Color_Opacity);
        // Moving the slider near full opacity gives the copy a different opacity from the
        // original.
        touchAt(editor.findViewById(R.id.sb_sticker_opacity), 0.95f);
        assertNotEquals(image.getOpacity(), copy.getOpacity());
        Screens.shot(editor, "panels_image_duplicated");

        // Tapping the first image again puts its opacity and blur back on the sliders.
        tapAt(stickers(editor), image.getX() + 6, image.getY() + image.getHeight() - 6);
        // The point 6 pixels in from the original's lower-left corner selects it again, not the
        // copy.
        assertSame(image, stickers(editor).getCurrentSticker());
        // No tolerance is allowed, so each slider must hold exactly the selected sticker's value.
        assertEquals(image.getOpacity(), ((StartPointSeekBar) editor.findViewById(R.id.sb_sticker_opacity)).getnormalizedToValue(), 0);
        assertEquals(image.getShadowBlur(), ((StartPointSeekBar) editor.findViewById(R.id.sb_sticker_hue)).getnormalizedToValue(), 0);
    }
}
