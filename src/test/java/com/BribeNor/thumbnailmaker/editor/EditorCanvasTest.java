/*
 * Tests the editor end to end through EditorSupport. Designs are made from scratch with each kind
 * of background, and text and image stickers are added and edited. The canvas is dragged and
 * scaled, with undo and redo, the grid and the bottom panel. Back is pressed through open panels,
 * and overlay, blur, colour picking, background and ratio changes are applied. Checks read
 * background bitmaps by pixel, view visibility and sticker geometry. Screenshots go to
 * target/screens through Screens.
 */
package com.BribeNor.thumbnailmaker.editor;

import static com.BribeNor.thumbnailmaker.EditorSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.ColorPickerActivity;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;
import com.msl.backgroundGallery.activity.BackgroundGalleryActivity;
import com.msl.backgroundGallery.activity.ChangeOnlyRatioActivity;
import com.msl.stickergallery.activity.StickerGalleryActivity;
import com.xiaopo.flying.sticker.StickerView;

import ia.DrawableStickerView;
import ia.StickerItem;
import ia.TextStickerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A design made from scratch, text and image stickers, canvas gestures, leaving;
 * overlay, blur, change of background and of ratio; a picked colour's sticker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorCanvasTest {

    /**
     * Takes ARGB ints. The sum of the RGB channel differences must stay under 30, and alpha is
     * ignored.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 30;
    }

    @Test
    public void createFromScratchWithEachBackgroundKind() throws Exception {
        // Gallery choices: 6 ratios, then colours (red is the third), gradients, bundled backgrounds.
        ThumbnailMakerActivity editor = fromHome(8);

        Bitmap background = imageOf(editor, R.id.bg_Image);
        // 270 x 360 is the 3:4 background, centre (135, 180).
        assertEquals(270, background.getWidth());
        assertEquals(360, background.getHeight());
        assertEquals(0xFFF44336, background.getPixel(135, 180));
        assertEquals(0f, editor.findViewById(R.id.background_blur).getAlpha(), 0f);
        assertEquals(View.VISIBLE, visibility(editor, R.id.watermark_rel));
        Screens.shot(editor, "editor_scratch_colour");

        // Index 4 is the 16:9 ratio, which gives a 320 x 180 background, and 14 is a gradient. Its
        // first and last rows are checked against the two end colours.
        Bitmap gradient = imageOf(fromHome(4, 14), R.id.bg_Image);
        assertEquals(320, gradient.getWidth());
        assertEquals(180, gradient.getHeight());
        assertTrue(near(0xFFFF8A65, gradient.getPixel(160, 1)));
        assertTrue(near(0xFF7E57C2, gradient.getPixel(160, 178)));

        editor = fromHome(18);
        Bitmap bundled = BitmapFactory.decodeStream(editor.getAssets().open("backgrounds/mixer_1.png"));
        // At a scale of 3/8, the asset point (360, 480) lands on (135, 180), the centre of the 270
        // x 360 background.
        assertTrue(near(bundled.getPixel(360, 480), imageOf(editor, R.id.bg_Image).getPixel(135, 180)));
        Screens.shot(editor, "editor_scratch_bundled");

        // A single-colour 400 x 300 picture saved to disk and chosen through the gallery's
        // "Gallery" entry. It must fill the background at a width of 270 within 1 px.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        keep(picture, "editor_device_picture");
        editor = fromHomeWithPicture(new File("target/screens/editor_device_picture.png"));
        Bitmap user = imageOf(editor, R.id.bg_Image);
        assertEquals(270, user.getWidth(), 1);
        assertEquals(0xFF3366CC, user.getPixel(135, 180));
    }

    @Test
    public void addAndEditATextSticker() throws Exception {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "FFFFFF");
        StickerView stickers = stickers(editor);

        // Done on an empty text shows the TextMessage toast and adds no sticker.
        addText(editor, "");
        assertEquals(editor.getString(R.string.TextMessage), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stickers.getStickerCount());

        ((EditText) editor.findViewById(R.id.mEditText)).setText("Hello\nthumbnail");
        click(editor, R.id.mDone);
        assertEquals(1, stickers.getStickerCount());
        TextStickerView text = (TextStickerView) stickers.getStickerAt(0);
        assertEquals("Hello thumbnail", text.getText());
        Screens.shot(editor, "editor_text_added");

        // A double tap opens the text box on the sticker's text; Done changes that sticker.
        float x = text.getX() + text.getWidth() / 2f;
        float y = text.getY() + text.getHeight() / 2f;
        // Two taps at the sticker's centre, each a down and up with no movement, make the double
        // tap.
        drag(stickers, x, y, 0, 0);
        drag(stickers, x, y, 0, 0);
        EditText field = editor.findViewById(R.id.mEditText);
        assertEquals(View.VISIBLE, visibility(editor, R.id.mTextView));
        assertEquals("Hello thumbnail", field.getText().toString());
        field.setText("Bye");
        click(editor, R.id.mDone);
        assertEquals("Bye", text.getText());

        // The cross closes the text box without adding its text.
        click(editor, R.id.mAddText);
        ((EditText) editor.findViewById(R.id.mEditText)).setText("not added");
        click(editor, R.id.mCross);
        assertEquals(View.GONE, visibility(editor, R.id.mTextView));
        assertEquals(1, stickers.getStickerCount());
    }

    @Test
    public void addAnImageStickerFromTheStickerGallery() throws Exception {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "FFFFFF");
        click(editor, R.id.mAddSticker);
        pick(editor, StickerGalleryActivity.class, 1);

        StickerItem sticker = stickers(editor).getStickerAt(0);
        assertTrue(sticker instanceof DrawableStickerView);
        assertEquals("sticker_2", ((DrawableStickerView) sticker).getData().getPath());
        assertEquals(View.VISIBLE, visibility(editor, R.id.mDrawableEditLayout));
        Screens.shot(editor, "editor_image_sticker");
    }

    @Test
    public void moveUndoRedoGridAndBottomPanel() throws Exception {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "FFEB3B");
        addText(editor, "Move me");
        StickerView stickers = stickers(editor);
        StickerItem text = stickers.getStickerAt(0);
        float x = text.getX();
        float y = text.getY();
        // Before any change, the undo and redo buttons show their initial icons.
        assertTrue(showsBackground(editor, R.id.btn_Undo, R.mipmap.ic_undo1));
        assertTrue(showsBackground(editor, R.id.btn_Redo, R.mipmap.ic_redo));

        // The drag starts 20 px inside the sticker, so it moves the sticker by exactly (40, -30).
        drag(stickers, x + 20, y + 20, 40, -30);
        assertEquals(x + 40, text.getX(), 0.5f);
        assertEquals(y - 30, text.getY(), 0.5f);
        // The green handle at the bottom-right corner scales about the centre.
        int width = text.getWidth();
        // Starts at the moved box's bottom-right corner, where the scale handle sits.
        drag(stickers, x + 40 + width, y - 30 + text.getHeight(), 20, 10);
        assertTrue(text.getWidth() > width);
        Screens.shot(editor, "editor_moved");

        // Undo steps back in reverse order: first the scale, then the move. After that, redo is
        // available and its icon changes.
        click(editor, R.id.btn_Undo);
        assertEquals(width, stickers.getStickerAt(0).getWidth());
        click(editor, R.id.btn_Undo);
        assertEquals(x, stickers.getStickerAt(0).getX(), 0.5f);
        assertTrue(showsBackground(editor, R.id.btn_Redo, R.mipmap.ic_redo1));
        click(editor, R.id.btn_Redo);
        assertEquals(x + 40, stickers.getStickerAt(0).getX(), 0.5f);

        click(editor, R.id.btn_gridLine);
        assertEquals(View.VISIBLE, visibility(editor, R.id.guidelines));
        click(editor, R.id.btn_gridLine);
        assertEquals(View.GONE, visibility(editor, R.id.guidelines));

        // btn_Up_And_Down toggles the bottom panel and swaps its own icon.
        assertEquals(View.VISIBLE, visibility(editor, R.id.layout_handle));
        click(editor, R.id.btn_Up_And_Down);
        assertEquals(View.GONE, visibility(editor, R.id.layout_handle));
        assertTrue(showsBackground(editor, R.id.btn_Up_And_Down, R.drawable.textlib_up));
        click(editor, R.id.btn_Up_And_Down);
        assertEquals(View.VISIBLE, visibility(editor, R.id.layout_handle));
    }

    @Test
    public void backClosesOnePanelAtATimeThenAsks() throws Exception {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "FFFFFF");
        addText(editor, "Bye");
        click(editor, R.id.mAddText);
        assertEquals(View.VISIBLE, visibility(editor, R.id.mBottom));

        // Each back press closes only the innermost open panel. Once none is open, back asks for
        // confirmation, where cancel keeps the editor and yes finishes it.
        editor.onBackPressed();
        assertEquals(View.GONE, visibility(editor, R.id.mBottom));
        assertEquals(View.VISIBLE, visibility(editor, R.id.mTextView));
        editor.onBackPressed();
        assertEquals(View.GONE, visibility(editor, R.id.mTextView));
        click(editor, R.id.mSave);
        click(editor, R.id.mBack);
        assertEquals(View.GONE, visibility(editor, R.id.lay_save));

        click(editor, R.id.mBack);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        click(editor, R.id.mBack);
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void overlayPickOpacityNoneAndBlur() throws Exception {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "4CAF50");
        click(editor, R.id.mEffect);
        // Row 0 is "none" and rows 1 to 45 are overlays.
        assertEquals(46, overlayList(editor).getAdapter().getItemCount());

        overlayRow(editor, 5).performClick();
        idle();
        View overlay = editor.findViewById(R.id.overlay_Image);
        // A newly picked overlay shows at alpha 127/255, about 0.498.
        assertEquals(127 / 255f, overlay.getAlpha(), 0.01f);
        Bitmap shown = imageOf(editor, R.id.overlay_Image);
        // OR-ing in 0xFF000000 sets full alpha, so only the RGB of the centre pixel is compared.
        assertEquals(Color.parseColor("#DF7070"), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) | 0xFF000000);
        assertEquals(View.VISIBLE, overlayRow(editor, 5).findViewById(R.id.iv_ok).getVisibility());

        // A touch at 80% of the track sets the opacity to about 0.8.
        slide(editor.findViewById(R.id.sb_overlay_opacity), 0.8f);
        assertEquals(0.8f, overlay.getAlpha(), 0.02f);
        Screens.shot(editor, "editor_overlay");

        // Picking "none" makes the overlay fully transparent and moves the tick from row 5 to row
        // 0.
        overlayRow(editor, 0).performClick();
        idle();
        assertEquals(0f, overlay.getAlpha(), 0f);
        assertEquals(View.VISIBLE, overlayRow(editor, 0).findViewById(R.id.iv_ok).getVisibility());
        assertEquals(View.GONE, overlayRow(editor, 5).findViewById(R.id.iv_ok).getVisibility());

        click(editor, R.id.mLayoutBgBlur);
        // A touch at the middle of the blur bar gives a blur alpha of about 0.5.
        slide(editor.findViewById(R.id.sb_blur_value), 0.5f);
        assertEquals(0.5f, editor.findViewById(R.id.background_blur).getAlpha(), 0.02f);
        Screens.shot(editor, "editor_blur");
    }

    @Test
    public void pickedColourLandsOnTheStickerBeingEdited() throws Exception {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "FFEB3B");
        addText(editor, "Under");
        click(editor, R.id.mAddSticker);
        pick(editor, StickerGalleryActivity.class, 0);
        TextStickerView text = (TextStickerView) stickers(editor).getStickerAt(0);
        // The text sticks out left of the sticker on top of it: tap it there, then its colour's "Pick".
        drag(stickers(editor), text.getX() + 8, text.getY() + text.getHeight() / 2f, 0, 0);
        withText(editor.findViewById(R.id.mTextEditLayout), "Pick").performClick();
        idle();
        Intent started = shadowOf(editor).getNextStartedActivity();
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, started).setup().get();
        // Done is pressed without choosing a colour; the text must come back white.
        picker.findViewById(R.id.picker_done).performClick();
        shadowOf(editor).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals(Color.WHITE, text.getTextColor());
        // The text stays the current sticker even though the image sticker was added after it.
        assertSame(text, stickers(editor).getCurrentSticker());
    }

    @Test
    public void changeTheBackgroundThenOnlyTheRatio() throws Exception {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "FFFFFF");
        addText(editor, "Keep me");
        StickerItem text = stickers(editor).getStickerAt(0);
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
        // Changing the background alone keeps the 3:4 size.
        assertEquals(270, background.getWidth());

        click(editor, R.id.mBackground);
        dialog.findViewById(R.id.lay_ratio).performClick();
        // Index 4 is 16:9, which gives a 320 x 180 background.
        pick(editor, ChangeOnlyRatioActivity.class, 4);
        background = imageOf(editor, R.id.bg_Image);
        assertEquals(320, background.getWidth());
        assertEquals(180, background.getHeight());
        // Stickers follow the ratio change: x and width scale by 320/270 (about 1.185), and height
        // by 180/360. For example, a sticker 100 px wide becomes about 118 px wide.
        assertEquals(x * 320 / 270, text.getX(), 1f);
        assertEquals(width * 320 / 270, text.getWidth(), 1);
        assertEquals(height / 2, text.getHeight(), 1);
        Screens.shot(editor, "editor_ratio_16_9");
    }
}
