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
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import c2.PageData;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.RendererActivity;
import com.BribeNor.thumbnailmaker.activity.ShareActivity;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;
import com.BribeNor.thumbnailmaker.fragment.MyDesignTemplateActivity;
import com.msl.iaplibrary.activity.PurchasePremiumActivity;
import com.msl.stickergallery.activity.StickerGalleryActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import database.StickerDatabase;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 5: the save sheet, image, transparent and PDF exports with the watermark and the purchase
 * gate, drafts and the video hand-off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorSaveTest {

    @After
    public void unpaid() {
        d7.c_2.setPurchasedForTest(false);
    }

    /** A blue 3:4 canvas (270 x 360) with a text and, on top at the centre, a red sticker. */
    private static ThumbnailMakerActivity design() {
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "2196F3");
        addText(editor, "SALE");
        click(editor, R.id.mAddSticker);
        pick(editor, StickerGalleryActivity.class, 0);
        return editor;
    }

    /** Opens the save sheet, picks the format and size (or quality) and taps Save. */
    private static void tapSave(ThumbnailMakerActivity editor, int format, int size) {
        click(editor, R.id.mSave);
        click(editor, format);
        click(editor, size);
        click(editor, R.id.lay_Save);
    }

    private static Intent save(ThumbnailMakerActivity editor, int format, int size) {
        tapSave(editor, format, size);
        return shadowOf(editor).getNextStartedActivity();
    }

    private static int difference(Bitmap a, Bitmap b, int left, int top, int right, int bottom) {
        int sum = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                int p = a.getPixel(x, y);
                int q = b.getPixel(x, y);
                sum += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q));
            }
        }
        return sum / ((right - left) * (bottom - top));
    }

    @Test
    public void saveSheetOffersFormatsSizesAndRemembersTheChoice() throws Exception {
        ThumbnailMakerActivity editor = design();
        click(editor, R.id.mSave);
        List<String> texts = Screens.texts(editor.findViewById(R.id.lay_save));
        assertTrue(texts.contains("Original (270*360)"));
        assertTrue(texts.contains("HD (770*860)"));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.img_lock1).getVisibility());
        Screens.shot(editor, "issue5_save_sheet");

        click(editor, R.id.lay_Video);
        assertEquals("Next", ((TextView) editor.findViewById(R.id.txt_save)).getText().toString());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_main_videoFormat).getVisibility());
        click(editor, R.id.lay_PDF);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_main_pdfFormat).getVisibility());
        click(editor, R.id.checkBox);
        assertEquals("PDF", PreferenceManager.getDefaultSharedPreferences(editor).getString("formatType", ""));
        click(editor, R.id.cross_Save);
        assertEquals(View.GONE, editor.findViewById(R.id.lay_save).getVisibility());

        click(editor, R.id.mSave);
        assertTrue(((CheckBox) editor.findViewById(R.id.checkBox)).isChecked());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_main_pdfFormat).getVisibility());
        assertEquals(Color.WHITE, ((TextView) editor.findViewById(R.id.txt_PDF)).getCurrentTextColor());
    }

    @Test
    public void freeJpegCarriesTheWatermarkBesideACleanCopy() throws Exception {
        ThumbnailMakerActivity editor = design();
        int drafts = StickerDatabase.getInstance(editor).getPages("My Design").size();
        Intent share = save(editor, R.id.lay_JPG, R.id.lay_Original);

        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("JPEG", share.getStringExtra("saveType"));
        assertTrue(share.getStringExtra("Path").endsWith(".jpg"));
        assertTrue(share.getStringExtra("Path").contains("Pictures/Thumbnail Maker/"));
        Bitmap marked = keep(BitmapFactory.decodeFile(share.getStringExtra("Path")), "issue5_jpeg_free");
        Bitmap clean = keep(BitmapFactory.decodeFile(share.getStringExtra("pathWithoutWatermark")), "issue5_jpeg_free_clean");
        assertEquals(270, marked.getWidth());
        assertEquals(360, marked.getHeight());
        assertTrue(difference(marked, clean, 0, 0, 100, 100) < 3);
        assertTrue(difference(marked, clean, 190, 330, 262, 352) > 20);
        assertEquals(0xE5, Color.red(clean.getPixel(135, 180)), 12);
        assertEquals(0xF3, Color.blue(clean.getPixel(5, 5)), 12);
        assertTrue(editor.isFinishing());
        // An export is no draft: the drafts list stays as it was.
        assertEquals(drafts, StickerDatabase.getInstance(editor).getPages("My Design").size());
    }

    @Test
    public void pngShowsTheOverlayAndTransparentPngOnlyTheStickers() throws Exception {
        ThumbnailMakerActivity editor = design();
        click(editor, R.id.mEffect);
        View list = ((android.view.ViewGroup) editor.findViewById(R.id.mOverlayLayout)).getChildAt(0);
        ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) list).getChildAt(0)).getChildAt(0)).getChildAt(5).performClick();
        idle();
        Bitmap png = keep(BitmapFactory.decodeFile(save(editor, R.id.lay_PNG, R.id.lay_Original).getStringExtra("Path")), "issue5_png_overlay");
        // The blue background under the overlay (#DF7070, half transparent, at opacity 127 of 255).
        assertEquals(80, Color.red(png.getPixel(5, 5)), 8);
        assertEquals(210, Color.blue(png.getPixel(5, 5)), 8);

        editor = design();
        Intent share = save(editor, R.id.lay_BgTransparent, R.id.lay_Original);
        assertEquals("TRANSPARENT_BG", share.getStringExtra("saveType"));
        Bitmap transparent = keep(BitmapFactory.decodeFile(share.getStringExtra("pathWithoutWatermark")), "issue5_transparent");
        assertEquals(270, transparent.getWidth());
        assertEquals(0, Color.alpha(transparent.getPixel(5, 5)));
        assertEquals(0xFFE53935, transparent.getPixel(135, 180));
    }

    @Test
    public void exportKeepsTheEditorsLayerOrderPastTenLayers() throws Exception {
        ThumbnailMakerActivity editor = design();
        for (int i = 0; i < 9; i++) {
            ((View) withText(editor.getWindow().getDecorView(), "Duplicate").getParent()).performClick();
            idle();
        }
        click(editor, R.id.mAddSticker);
        pick(editor, StickerGalleryActivity.class, 1);
        assertEquals(12, stickers(editor).getStickerCount());
        Intent share = save(editor, R.id.lay_BgTransparent, R.id.lay_Original);
        assertEquals(0xFFFDD835, keep(BitmapFactory.decodeFile(share.getStringExtra("Path")), "issue5_twelve_layers").getPixel(135, 185));
    }

    @Test
    public void pdfIsOnePageTheSizeOfTheDesign() throws Exception {
        ThumbnailMakerActivity editor = design();
        Intent share = save(editor, R.id.lay_PDF, R.id.lay_smallSizeQuality);
        assertEquals("PDF", share.getStringExtra("saveType"));
        assertEquals(editor.getString(R.string.save_pdf), ShadowToast.getTextOfLatestToast());
        File pdf = new File(share.getStringExtra("Path"));
        assertTrue(pdf.getParent().endsWith("Download/ThumbnailMaker PDF"));
        assertNotEquals(share.getStringExtra("Path"), share.getStringExtra("pathWithoutWatermark"));
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(1, document.getNumberOfPages());
            PDRectangle page = document.getPage(0).getMediaBox();
            assertEquals(270f, page.getWidth(), 0f);
            assertEquals(360f, page.getHeight(), 0f);
        }
    }

    @Test
    public void premiumUserSavesHdWithoutWatermark() throws Exception {
        d7.c_2.setPurchasedForTest(true);
        ThumbnailMakerActivity editor = design();
        assertEquals(View.GONE, editor.findViewById(R.id.watermark_rel).getVisibility());
        Intent share = save(editor, R.id.lay_JPG, R.id.lay_HD);
        assertEquals(share.getStringExtra("Path"), share.getStringExtra("pathWithoutWatermark"));
        Bitmap hd = keep(BitmapFactory.decodeFile(share.getStringExtra("Path")), "issue5_jpeg_premium_hd");
        assertEquals(770, hd.getWidth());
        assertEquals(860, hd.getHeight());
        assertEquals(0xF3, Color.blue(hd.getPixel(740, 840)), 12);
    }

    @Test
    public void freeUserMeetsThePurchaseGateAndStays() throws Exception {
        ThumbnailMakerActivity editor = design();
        tapSave(editor, R.id.lay_JPG, R.id.lay_HD);
        ShadowActivity.IntentForResult gate = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), gate.intent.getComponent().getClassName());
        assertEquals(1923, gate.requestCode);
        assertEquals(gate.intent, shadowOf(editor).getNextStartedActivity());
        shadowOf(editor).receiveResult(gate.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());

        assertEquals(PurchasePremiumActivity.class.getName(), save(editor, R.id.lay_PDF, R.id.lay_high_quality).getComponent().getClassName());
        click(editor, R.id.watermark_rel);
        assertEquals(PurchasePremiumActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void customWidthIsCheckedBeforeItIsUsed() throws Exception {
        ThumbnailMakerActivity editor = design();
        click(editor, R.id.mSave);
        click(editor, R.id.lay_Custom);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText width = dialog.findViewById(R.id.edit_width);
        dialog.findViewById(R.id.done).performClick();
        assertEquals(editor.getString(R.string.enter_value), width.getError().toString());
        width.setText("100");
        dialog.findViewById(R.id.done).performClick();
        assertEquals("Minimum size 200 px", width.getError().toString());
        assertTrue(dialog.isShowing());
        width.setText("540");
        assertEquals(" * 720", ((TextView) dialog.findViewById(R.id.txtHeight)).getText().toString());
        dialog.findViewById(R.id.done).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Custom (540*720)", ((TextView) editor.findViewById(R.id.txt_custom)).getText().toString());
    }

    @Test
    public void draftIsStoredAndReopenedFromTheDraftsList() throws Exception {
        MyDesignTemplateActivity.needsRefresh = false;
        ThumbnailMakerActivity editor = design();
        int before = StickerDatabase.getInstance(editor).getPages("My Design").size();
        click(editor, R.id.mSave);
        click(editor, R.id.lay_draft);
        assertEquals(editor.getString(R.string.create_successfully), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        List<PageData> drafts = StickerDatabase.getInstance(editor).getPages("My Design");
        assertEquals(before + 1, drafts.size());
        assertTrue(new File(drafts.get(0).getPreviewPath()).exists());

        ThumbnailMakerActivity reopened = open(new Intent().putExtra("Template_Type", "MY_DESIGN").putExtra("TemplateId", drafts.get(0).getId()));
        assertEquals(2, stickers(reopened).getStickerCount());
        assertEquals(0xFF2196F3, imageOf(reopened, R.id.bg_Image).getPixel(5, 5));
        Screens.shot(reopened, "issue5_draft_reopened");
        click(reopened, R.id.mSave);
        click(reopened, R.id.lay_draft);
        assertTrue(MyDesignTemplateActivity.needsRefresh);
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void videoHandsTheStoredPageToTheRenderer() throws Exception {
        ThumbnailMakerActivity editor = design();
        Intent renderer = save(editor, R.id.lay_Video, R.id.lay_Original);
        assertEquals(RendererActivity.class.getName(), renderer.getComponent().getClassName());
        assertEquals("business", renderer.getStringExtra("audioResId"));
        PageData page = StickerDatabase.getInstance(editor).getTemplate(renderer.getIntExtra("templateId", 0));
        assertEquals(2, new org.json.JSONObject(page.getJson()).getJSONArray("stickers").length());
    }
}
