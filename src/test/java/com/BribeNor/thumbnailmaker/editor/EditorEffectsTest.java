package com.BribeNor.thumbnailmaker.editor;

import static com.BribeNor.thumbnailmaker.editor.EditorSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.ColorPickerActivity;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;
import com.msl.backgroundGallery.activity.BackgroundGalleryActivity;
import com.msl.backgroundGallery.activity.ChangeOnlyRatioActivity;
import com.msl.stickergallery.activity.StickerGalleryActivity;

import ia.StickerItem;
import ia.TextStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 4, items 4-6: overlay, background blur, change of background and of ratio.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorEffectsTest {

    /** The overlay list (OverlayAdapter gives the list the id of its last view type). */
    private static RecyclerView overlayList(ThumbnailMakerActivity editor) {
        return (RecyclerView) ((ViewGroup) editor.findViewById(R.id.mOverlayLayout)).getChildAt(0);
    }

    private static View overlayRow(ThumbnailMakerActivity editor, int index) {
        RecyclerView list = overlayList(editor);
        return ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void overlayPickOpacityAndNone() throws Exception {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "FFFFFF");
        click(editor, R.id.mEffect);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mOverlayLayout).getVisibility());
        assertEquals(46, overlayList(editor).getAdapter().getItemCount());

        overlayRow(editor, 5).performClick();
        idle();
        View overlay = editor.findViewById(R.id.overlay_Image);
        assertEquals(127 / 255f, overlay.getAlpha(), 0.01f);
        Bitmap shown = imageOf(editor, R.id.overlay_Image);
        assertEquals(Color.parseColor("#DF7070"), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) | 0xFF000000);
        assertEquals(View.VISIBLE, overlayRow(editor, 5).findViewById(R.id.iv_ok).getVisibility());

        slide(editor.findViewById(R.id.sb_overlay_opacity), 0.8f);
        assertEquals(0.8f, overlay.getAlpha(), 0.02f);
        Screens.shot(editor, "issue4_overlay");

        overlayRow(editor, 0).performClick();
        idle();
        assertEquals(0f, overlay.getAlpha(), 0f);
        assertEquals(View.VISIBLE, overlayRow(editor, 0).findViewById(R.id.iv_ok).getVisibility());
        assertEquals(View.GONE, overlayRow(editor, 5).findViewById(R.id.iv_ok).getVisibility());
    }

    @Test
    public void pickedColourLandsOnTheStickerBeingEdited() throws Exception {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "FFEB3B");
        addText(editor, "Under");
        click(editor, R.id.mAddSticker);
        pick(editor, StickerGalleryActivity.class, 0);
        TextStickerView text = (TextStickerView) stickers(editor).v(0);
        // The text sticks out left of the sticker on top of it: tap it there, then its colour's "Pick".
        drag(stickers(editor), text.getX() + 8, text.getY() + text.getHeight() / 2f, 0, 0);
        withText(editor.findViewById(R.id.mTextEditLayout), "Pick").performClick();
        idle();
        Intent started = shadowOf(editor).getNextStartedActivity();
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, started).setup().get();
        picker.findViewById(R.id.picker_done).performClick();
        shadowOf(editor).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals(Color.WHITE, text.getTextColor());
        assertSame(text, stickers(editor).getCurrentSticker());
    }

    @Test
    public void blurFadesTheBlurredCopyIn() throws Exception {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "4CAF50");
        click(editor, R.id.mLayoutBgBlur);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mBgBlurLayout).getVisibility());
        slide(editor.findViewById(R.id.sb_blur_value), 0.5f);
        assertEquals(0.5f, editor.findViewById(R.id.background_blur).getAlpha(), 0.02f);
        Screens.shot(editor, "issue4_blur");
    }

    @Test
    public void changeTheBackgroundThenOnlyTheRatio() throws Exception {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "FFFFFF");
        addText(editor, "Keep me");
        StickerItem text = stickers(editor).v(0);
        float x = text.getX();
        int width = text.getWidth();
        int height = text.getHeight();

        click(editor, R.id.mBackground);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lay_background).performClick();
        // Without the ratio choices the gallery lists colours (8), then gradients.
        pick(editor, BackgroundGalleryActivity.class, 8);
        Bitmap background = imageOf(editor, R.id.bg_Image);
        assertEquals(Color.red(0xFFFF8A65), Color.red(background.getPixel(135, 1)), 10);
        assertEquals(270, background.getWidth());

        click(editor, R.id.mBackground);
        dialog.findViewById(R.id.lay_ratio).performClick();
        pick(editor, ChangeOnlyRatioActivity.class, 4);
        background = imageOf(editor, R.id.bg_Image);
        assertEquals(320, background.getWidth());
        assertEquals(180, background.getHeight());
        assertEquals(320, editor.findViewById(R.id.mSetUpView).getLayoutParams().width);
        assertEquals(x * 320 / 270, text.getX(), 1f);
        assertEquals(width * 320 / 270, text.getWidth(), 1);
        assertEquals(height / 2, text.getHeight(), 1);
        Screens.shot(editor, "issue4_ratio_16_9");
    }
}
