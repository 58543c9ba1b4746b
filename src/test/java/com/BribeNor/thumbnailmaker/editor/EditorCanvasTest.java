package com.BribeNor.thumbnailmaker.editor;

import static com.BribeNor.thumbnailmaker.editor.EditorSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.MainActivity;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;
import com.msl.backgroundGallery.activity.BackgroundGalleryActivity;
import com.msl.stickergallery.activity.StickerGalleryActivity;
import com.xiaopo.flying.sticker.StickerView;

import ia.DrawableStickerView;
import ia.StickerItem;
import ia.TextStickerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 3: a design made from scratch, text and image stickers, canvas gestures, leaving.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorCanvasTest {

    /** Home's "create" button, the background gallery's choices, then the editor MainActivity opens. */
    private static ThumbnailMakerActivity fromHome(int... choices) {
        inlineTasks();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.mCreatePoster);
        pick(main, BackgroundGalleryActivity.class, choices);
        return open(shadowOf(main).getNextStartedActivity());
    }

    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 30;
    }

    @Test
    public void createFromScratchWithAColour() throws Exception {
        // Gallery choices: 6 ratios, then colours (red is the third), gradients, bundled backgrounds.
        ThumbnailMakerActivity editor = fromHome(8);

        Bitmap background = imageOf(editor, R.id.bg_Image);
        assertEquals(270, background.getWidth());
        assertEquals(360, background.getHeight());
        assertEquals(0xFFF44336, background.getPixel(135, 180));
        assertEquals(270, imageOf(editor, R.id.background_blur).getWidth());
        assertEquals(0f, editor.findViewById(R.id.background_blur).getAlpha(), 0f);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.watermark_rel).getVisibility());
        Screens.shot(editor, "issue3_scratch_colour");
    }

    @Test
    public void eachBackgroundKindFillsTheCanvasInItsRatio() throws Exception {
        Bitmap gradient = imageOf(fromHome(4, 14), R.id.bg_Image);
        assertEquals(320, gradient.getWidth());
        assertEquals(180, gradient.getHeight());
        assertTrue(near(0xFFFF8A65, gradient.getPixel(160, 1)));
        assertTrue(near(0xFF7E57C2, gradient.getPixel(160, 178)));

        ThumbnailMakerActivity editor = fromHome(18);
        Bitmap bundled = BitmapFactory.decodeStream(editor.getAssets().open("backgrounds/mixer_1.png"));
        assertTrue(near(bundled.getPixel(360, 480), imageOf(editor, R.id.bg_Image).getPixel(135, 180)));
        Screens.shot(editor, "issue3_scratch_bundled");

        File picture = new File(editor.getCacheDir(), "picture.png");
        Bitmap pixels = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        pixels.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            pixels.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.mCreatePoster);
        Intent toGallery = shadowOf(main).getNextStartedActivity();
        BackgroundGalleryActivity gallery = Robolectric.buildActivity(BackgroundGalleryActivity.class, toGallery).setup().get();
        withText(gallery.getWindow().getDecorView(), "Gallery").performClick();
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(main).receiveResult(toGallery, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        editor = open(shadowOf(main).getNextStartedActivity());
        Bitmap user = imageOf(editor, R.id.bg_Image);
        assertEquals(270, user.getWidth(), 1);
        assertEquals(0xFF3366CC, user.getPixel(135, 180));
    }

    @Test
    public void addAndEditATextSticker() throws Exception {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "FFFFFF");
        StickerView stickers = stickers(editor);

        addText(editor, "");
        assertEquals(editor.getString(R.string.TextMessage), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stickers.getStickerCount());

        ((EditText) editor.findViewById(R.id.mEditText)).setText("Hello\nthumbnail");
        click(editor, R.id.mDone);
        assertEquals(1, stickers.getStickerCount());
        TextStickerView text = (TextStickerView) stickers.v(0);
        assertEquals("Hello thumbnail", text.getText());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mTextEditLayout).getVisibility());
        Screens.shot(editor, "issue3_text_added");

        // A double tap opens the text box on the sticker's text; Done changes that sticker.
        float x = text.getX() + text.getWidth() / 2f;
        float y = text.getY() + text.getHeight() / 2f;
        drag(stickers, x, y, 0, 0);
        drag(stickers, x, y, 0, 0);
        EditText field = editor.findViewById(R.id.mEditText);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mTextView).getVisibility());
        assertEquals("Hello thumbnail", field.getText().toString());
        field.setText("Bye");
        click(editor, R.id.mDone);
        assertEquals(1, stickers.getStickerCount());
        assertEquals("Bye", text.getText());

        click(editor, R.id.mAddText);
        ((EditText) editor.findViewById(R.id.mEditText)).setText("not added");
        click(editor, R.id.mCross);
        assertEquals(View.GONE, editor.findViewById(R.id.mTextView).getVisibility());
        assertEquals(1, stickers.getStickerCount());
    }

    @Test
    public void addAnImageStickerFromTheStickerGallery() throws Exception {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "FFFFFF");
        click(editor, R.id.mAddSticker);
        pick(editor, StickerGalleryActivity.class, 1);

        StickerItem sticker = stickers(editor).v(0);
        assertTrue(sticker instanceof DrawableStickerView);
        assertEquals("sticker_2", ((DrawableStickerView) sticker).getData().getPath());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mDrawableEditLayout).getVisibility());
        Screens.shot(editor, "issue3_image_sticker");
    }

    @Test
    public void moveUndoRedoGridAndBottomPanel() throws Exception {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "FFEB3B");
        addText(editor, "Move me");
        StickerView stickers = stickers(editor);
        StickerItem text = stickers.v(0);
        float x = text.getX();
        float y = text.getY();
        assertTrue(showsBackground(editor, R.id.btn_Undo, R.mipmap.ic_undo1));
        assertTrue(showsBackground(editor, R.id.btn_Redo, R.mipmap.ic_redo));

        drag(stickers, x + 20, y + 20, 40, -30);
        assertEquals(x + 40, text.getX(), 0.5f);
        assertEquals(y - 30, text.getY(), 0.5f);
        // The green handle at the bottom-right corner scales about the centre.
        int width = text.getWidth();
        drag(stickers, x + 40 + width, y - 30 + text.getHeight(), 20, 10);
        assertTrue(text.getWidth() > width);
        Screens.shot(editor, "issue3_moved");

        click(editor, R.id.btn_Undo);
        assertEquals(width, stickers.v(0).getWidth());
        click(editor, R.id.btn_Undo);
        assertEquals(x, stickers.v(0).getX(), 0.5f);
        assertTrue(showsBackground(editor, R.id.btn_Redo, R.mipmap.ic_redo1));
        click(editor, R.id.btn_Redo);
        assertEquals(x + 40, stickers.v(0).getX(), 0.5f);

        click(editor, R.id.btn_gridLine);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.guidelines).getVisibility());
        assertTrue(showsBackground(editor, R.id.btn_gridLine, R.mipmap.ic_nogrid));
        click(editor, R.id.btn_gridLine);
        assertEquals(View.GONE, editor.findViewById(R.id.guidelines).getVisibility());

        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_handle).getVisibility());
        click(editor, R.id.btn_Up_And_Down);
        assertEquals(View.GONE, editor.findViewById(R.id.layout_handle).getVisibility());
        assertTrue(showsBackground(editor, R.id.btn_Up_And_Down, R.drawable.textlib_up));
        click(editor, R.id.btn_Up_And_Down);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_handle).getVisibility());
    }

    @Test
    public void backClosesOnePanelAtATimeThenAsks() throws Exception {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "FFFFFF");
        addText(editor, "Bye");
        click(editor, R.id.mAddText);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mBottom).getVisibility());

        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.mBottom).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mTextView).getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.mTextView).getVisibility());
        click(editor, R.id.mSave);
        click(editor, R.id.mBack);
        assertEquals(View.GONE, editor.findViewById(R.id.lay_save).getVisibility());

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
}
