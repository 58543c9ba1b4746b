/*
 * Robolectric tests drive the editor's save sheet by clicks and check the next screen that starts,
 * its extras, and the files those extras point to. Each test builds the same design, a 270 x 360
 * canvas with a text and a sticker. save() walks the sheet in a fixed order and returns whatever
 * the editor launched. file() decodes the written picture so pixels can be compared. The purchase
 * state is set inside a test and reset after every test. Draft counts are read from the sticker
 * database's "My Design" pages.
 */
package com.BribeNor.thumbnailmaker.editor;

import static com.BribeNor.thumbnailmaker.EditorSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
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

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The save sheet, image, transparent and PDF exports with the watermark and the purchase
 * gate, drafts and the video hand-off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorSaveTest {

    /**
     * Runs after every test so that a premium purchase set inside one test cannot leak into the
     * next one, which would hide the watermark and the purchase gate.
     */
    @After
    public void unpaid() {
        d7.c_2.setPurchasedForTest(false);
    }

    /** A blue 3:4 canvas (270 x 360) with a text and, on top at the centre, a red sticker. */
    private static ThumbnailMakerActivity design() {
        // The asserted sizes come from this ratio. The 3:4 canvas opens as 270 x 360, and the HD
        // and custom sizes below keep that proportion.
        ThumbnailMakerActivity editor = openOnColour("3:4-0:0", "2196F3");
        addText(editor, "SALE");
        click(editor, R.id.mAddSticker);
        pick(editor, StickerGalleryActivity.class, 0);
        return editor;
    }

    /** Opens the save sheet, picks the format and size (or quality), taps Save: the next screen. */
    private static Intent save(ThumbnailMakerActivity editor, int format, int size) {
        // The order matters. The sheet must be open before a format and a size can be picked, and
        // Save comes last so it acts on both choices.
        for (int id : new int[] {R.id.mSave, format, size, R.id.lay_Save}) {
            click(editor, id);
        }
        // Gives null when the tap started no screen; the unwritable-PDF test relies on that. Each
        // call consumes the intent it returns.
        return shadowOf(editor).getNextStartedActivity();
    }

    private static Bitmap file(Intent share, String extra, String name) throws Exception {
        // Reads the path stored under the given extra. If no file is there, decodeFile yields null
        // and the caller's size or pixel checks fail.
        return keep(BitmapFactory.decodeFile(share.getStringExtra(extra)), name);
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Mean blue difference of two pictures over a box. */
    private static int difference(Bitmap a, Bitmap b, int left, int top, int right, int bottom) {
        // Compares only the blue channel. The box needs right > left and bottom > top, or the
        // division below is by zero.
        int sum = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                sum += Math.abs(Color.blue(a.getPixel(x, y)) - Color.blue(b.getPixel(x, y)));
            }
        }
        // Integer mean of the absolute differences. For a 100 x 100 box, a total of 25,000 gives
        // 2. The int sum stays small: at most 255 x 10,000.
        return sum / ((right - left) * (bottom - top));
    }

    private static int drafts(Activity activity) {
        // Counts every page stored under "My Design", so a test compares a count taken before with
        // one taken after.
        return StickerDatabase.getInstance(activity).getPages("My Design").size();
    }

    @Test
    public void saveSheetOffersFormatsSizesAndRemembersTheChoice() throws Exception {
        ThumbnailMakerActivity editor = design();
        click(editor, R.id.mSave);
        List<String> texts = Screens.texts(editor.findViewById(R.id.lay_save));
        // Original is the canvas size, and HD is the larger fixed size that the premium test
        // checks on the decoded file.
        assertTrue(texts.contains("Original (270*360)"));
        assertTrue(texts.contains("HD (770*860)"));
        Screens.shot(editor, "save_save_sheet");

        // Choosing Video turns the sheet's Save label into Next, because that path leads to a
        // renderer rather than a finished file.
        click(editor, R.id.lay_Video);
        assertEquals("Next", text(editor, R.id.txt_save));
        click(editor, R.id.lay_PDF);
        assertEquals(View.VISIBLE, visibility(editor, R.id.lay_main_pdfFormat));
        // Ticking the box stores the chosen format under "formatType". Reopening the sheet then
        // pre-selects PDF, which shows as its white label.
        click(editor, R.id.checkBox);
        assertEquals("PDF", PreferenceManager.getDefaultSharedPreferences(editor).getString("formatType", ""));
        click(editor, R.id.cross_Save);
        assertEquals(View.GONE, visibility(editor, R.id.lay_save));

        click(editor, R.id.mSave);
        assertTrue(((CheckBox) editor.findViewById(R.id.checkBox)).isChecked());
        assertEquals(Color.WHITE, ((TextView) editor.findViewById(R.id.txt_PDF)).getCurrentTextColor());
    }

    @Test
    public void freeJpegCarriesTheWatermarkBesideACleanCopy() throws Exception {
        ThumbnailMakerActivity editor = design();
        // Counted before saving, so the last assertion proves the export added no draft.
        int drafts = drafts(editor);
        Intent share = save(editor, R.id.lay_JPG, R.id.lay_Original);

        assertEquals(ShareActivity.class.getName(), screen(share));
        assertEquals("JPEG", share.getStringExtra("saveType"));
        assertTrue(share.getStringExtra("Path").contains("Pictures/Thumbnail Maker/"));
        Bitmap marked = file(share, "Path", "save_jpeg_free");
        Bitmap clean = file(share, "pathWithoutWatermark", "save_jpeg_free_clean");
        assertEquals(270, marked.getWidth());
        assertEquals(360, marked.getHeight());
        // Outside the watermark the two copies agree: mean blue difference under 3 in the top-left
        // 100 x 100. In the bottom-right strip, 190..262 by 330..352, the marked copy differs by
        // more than 20.
        assertTrue(difference(marked, clean, 0, 0, 100, 100) < 3);
        assertTrue(difference(marked, clean, 190, 330, 262, 352) > 20);
        // After handing off to the share screen, the editor finishes.
        assertTrue(editor.isFinishing());
        // An export is no draft: the drafts list stays as it was.
        assertEquals(drafts, drafts(editor));
    }

    @Test
    public void pngShowsTheOverlayAndTransparentPngOnlyTheStickers() throws Exception {
        ThumbnailMakerActivity editor = design();
        click(editor, R.id.mEffect);
        // Picks the sixth overlay row. The PNG keeps that tint over the blue background.
        overlayRow(editor, 5).performClick();
        Bitmap png = file(save(editor, R.id.lay_PNG, R.id.lay_Original), "Path", "save_png_overlay");
        // The blue background under the overlay (#DF7070, half transparent, at opacity 127 of 255).
        assertEquals(80, Color.red(png.getPixel(5, 5)), 8);
        // Blue stays high at 210 ± 8 because the overlay lets half the background through.
        assertEquals(210, Color.blue(png.getPixel(5, 5)), 8);

        // A fresh design is used, so the transparent export starts without the overlay added
        // above.
        Intent share = save(design(), R.id.lay_BgTransparent, R.id.lay_Original);
        assertEquals("TRANSPARENT_BG", share.getStringExtra("saveType"));
        Bitmap transparent = file(share, "pathWithoutWatermark", "save_transparent");
        // The corner is empty (alpha 0) because the background is dropped. The centre pixel is the
        // opaque red of the sticker placed there.
        assertEquals(0, Color.alpha(transparent.getPixel(5, 5)));
        assertEquals(0xFFE53935, transparent.getPixel(135, 180));
    }

    @Test
    public void exportKeepsTheEditorsLayerOrderPastTenLayers() throws Exception {
        ThumbnailMakerActivity editor = design();
        // Nine duplicates of the selected sticker, plus the text, the first sticker and one more
        // sticker, give the 12 layers asserted below: 1 + 1 + 9 + 1.
        for (int i = 0; i < 9; i++) {
            ((View) withText(editor.getWindow().getDecorView(), "Duplicate").getParent()).performClick();
            // Lets each duplicate settle before the next click.
            idle();
        }
        click(editor, R.id.mAddSticker);
        pick(editor, StickerGalleryActivity.class, 1);
        assertEquals(12, stickers(editor).getStickerCount());
        Bitmap exported = file(save(editor, R.id.lay_BgTransparent, R.id.lay_Original), "Path", "save_twelve_layers");
        // The sticker added last must be the colour seen at the centre. That shows it is still
        // drawn above the eleven earlier layers in the export.
        assertEquals(0xFFFDD835, exported.getPixel(135, 185));
    }

    @Test
    public void pdfIsOnePageTheSizeOfTheDesign() throws Exception {
        ThumbnailMakerActivity editor = design();
        // For PDF the second choice is a quality rather than a size, and the small-size quality is
        // free.
        Intent share = save(editor, R.id.lay_PDF, R.id.lay_smallSizeQuality);
        assertEquals("PDF", share.getStringExtra("saveType"));
        assertEquals(editor.getString(R.string.save_pdf), ShadowToast.getTextOfLatestToast());
        File pdf = new File(share.getStringExtra("Path"));
        // The watermarked PDF is the only file in the public "Download/ThumbnailMaker PDF" folder,
        // while the clean copy sits under the app's private files directory.
        assertTrue(pdf.getParent().endsWith("Download/ThumbnailMaker PDF"));
        assertNotEquals(share.getStringExtra("Path"), share.getStringExtra("pathWithoutWatermark"));
        assertArrayEquals(new String[]{pdf.getName()}, pdf.getParentFile().list());
        assertTrue(share.getStringExtra("pathWithoutWatermark").startsWith(editor.getFilesDir().getPath()));
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(1, document.getNumberOfPages());
            PDRectangle page = document.getPage(0).getMediaBox();
            // The page's media box equals the design in points: 270 x 360, with no scaling.
            assertEquals(270f, page.getWidth(), 0f);
            assertEquals(360f, page.getHeight(), 0f);
        }
    }

    @Test
    public void aPdfThatCannotBeWrittenLeavesTheEditorOpen() throws Exception {
        // A plain file takes the PDF folder's name, so the folder cannot be created there.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ThumbnailMaker PDF");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        ThumbnailMakerActivity editor = design();
        // Nothing starts when the PDF cannot be written, and the editor stays open so the design
        // is not lost.
        assertNull(save(editor, R.id.lay_PDF, R.id.lay_smallSizeQuality));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void premiumUserSavesHdWithoutWatermark() throws Exception {
        d7.c_2.setPurchasedForTest(true);
        ThumbnailMakerActivity editor = design();
        // With the purchase set first, the watermark badge is hidden from the start.
        assertEquals(View.GONE, visibility(editor, R.id.watermark_rel));
        Intent share = save(editor, R.id.lay_JPG, R.id.lay_HD);
        // Premium saves write only one file, so both extras carry the same path.
        assertEquals(share.getStringExtra("Path"), share.getStringExtra("pathWithoutWatermark"));
        Bitmap hd = file(share, "Path", "save_jpeg_premium_hd");
        assertEquals(770, hd.getWidth());
        assertEquals(860, hd.getHeight());
        // Near the bottom-right corner of the 770 x 860 export, blue is the background's 0xF3
        // within 12, so no watermark is drawn there.
        assertEquals(0xF3, Color.blue(hd.getPixel(740, 840)), 12);
    }

    @Test
    public void premiumUserSavesOneCleanPdf() throws Exception {
        d7.c_2.setPurchasedForTest(true);
        Intent share = save(design(), R.id.lay_PDF, R.id.lay_high_quality);
        File pdf = new File(share.getStringExtra("Path"));
        assertEquals(pdf.getPath(), share.getStringExtra("pathWithoutWatermark"));
        // A premium PDF leaves just one file in its folder: no second, watermarked copy.
        assertArrayEquals(new String[]{pdf.getName()}, pdf.getParentFile().list());
    }

    @Test
    public void freeUserMeetsThePurchaseGateAndStays() throws Exception {
        ThumbnailMakerActivity editor = design();
        // HD is gated for free users: Save opens the purchase screen instead of the share screen.
        Intent gate = save(editor, R.id.lay_JPG, R.id.lay_HD);
        assertEquals(PurchasePremiumActivity.class.getName(), screen(gate));
        // The purchase screen is started for a result with request code 1923. That result decides
        // whether the save continues.
        assertEquals(1923, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        shadowOf(editor).receiveResult(gate, Activity.RESULT_CANCELED, null);
        idle();
        // A cancelled purchase resumes nothing, so the free user stays in the editor with the
        // sheet.
        assertNull(shadowOf(editor).getNextStartedActivity());

        // High-quality PDF is gated in the same way, and tapping the watermark badge opens the
        // same purchase screen.
        assertEquals(PurchasePremiumActivity.class.getName(), screen(save(editor, R.id.lay_PDF, R.id.lay_high_quality)));
        click(editor, R.id.watermark_rel);
        assertEquals(PurchasePremiumActivity.class.getName(), screen(shadowOf(editor).getNextStartedActivity()));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void buyingAtTheGateSavesOneCleanCopyAndEndsTheWatermark() throws Exception {
        ThumbnailMakerActivity editor = design();
        // watermarkSwaps holds before buying and must stop holding once the purchase completes.
        assertTrue(watermarkSwaps(editor));
        Intent gate = save(editor, R.id.lay_JPG, R.id.lay_HD);
        // The purchase state is set before the OK result arrives, so the resumed save sees a
        // premium user.
        d7.c_2.setPurchasedForTest(true);
        shadowOf(editor).receiveResult(gate, Activity.RESULT_OK, null);
        idle();
        // The interrupted HD save continues by itself and opens the share screen with a single
        // clean file.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(share.getStringExtra("Path"), share.getStringExtra("pathWithoutWatermark"));
        assertEquals(View.GONE, visibility(editor, R.id.watermark_rel));
        assertFalse(watermarkSwaps(editor));
    }

    @Test
    public void customWidthIsCheckedBeforeItIsUsed() throws Exception {
        ThumbnailMakerActivity editor = design();
        click(editor, R.id.mSave);
        click(editor, R.id.lay_Custom);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText width = dialog.findViewById(R.id.edit_width);
        dialog.findViewById(R.id.done).performClick();
        // An empty width is rejected with the "enter value" message.
        assertEquals(editor.getString(R.string.enter_value), width.getError().toString());
        width.setText("100");
        dialog.findViewById(R.id.done).performClick();
        // Widths under 200 are refused with their own message.
        assertEquals("Minimum size 200 px", width.getError().toString());
        width.setText("540");
        // The height follows the canvas ratio: 540 × 360 / 270 = 720.
        assertEquals(" * 720", ((TextView) dialog.findViewById(R.id.txtHeight)).getText().toString());
        dialog.findViewById(R.id.done).performClick();
        assertFalse(dialog.isShowing());
        // An accepted width closes the dialog and relabels the Custom row with both dimensions.
        assertEquals("Custom (540*720)", text(editor, R.id.txt_custom));
    }

    @Test
    public void draftIsStoredAndReopenedFromTheDraftsList() throws Exception {
        // Cleared first, so the later true can only come from saving the reopened draft.
        MyDesignTemplateActivity.needsRefresh = false;
        ThumbnailMakerActivity editor = design();
        int before = drafts(editor);
        click(editor, R.id.mSave);
        // Saving a new draft shows a toast and keeps the editor open. The newest draft is listed
        // first, with a preview image on disk.
        click(editor, R.id.lay_draft);
        assertEquals(editor.getString(R.string.create_successfully), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        List<PageData> drafts = StickerDatabase.getInstance(editor).getPages("My Design");
        assertEquals(before + 1, drafts.size());
        assertTrue(new File(drafts.get(0).getPreviewPath()).exists());

        // Opens the stored draft by its id in My Design mode.
        ThumbnailMakerActivity reopened = open(new Intent().putExtra("Template_Type", "MY_DESIGN").putExtra("TemplateId", drafts.get(0).getId()));
        assertEquals(2, stickers(reopened).getStickerCount());
        // The reopened draft restores both layers and the blue background colour.
        assertEquals(0xFF2196F3, imageOf(reopened, R.id.bg_Image).getPixel(5, 5));
        Screens.shot(reopened, "save_draft_reopened");
        click(reopened, R.id.mSave);
        // Saving a draft that was opened from the list finishes the editor and flags the drafts
        // list for reloading.
        click(reopened, R.id.lay_draft);
        assertTrue(MyDesignTemplateActivity.needsRefresh);
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void videoHandsTheStoredPageToTheRenderer() throws Exception {
        ThumbnailMakerActivity editor = design();
        // Video stores the page and passes only its id. The renderer reloads it from the database,
        // so the JSON must hold both layers.
        Intent renderer = save(editor, R.id.lay_Video, R.id.lay_Original);
        assertEquals(RendererActivity.class.getName(), screen(renderer));
        assertEquals("business", renderer.getStringExtra("audioResId"));
        // With no templateId extra the lookup would use 0.
        PageData page = StickerDatabase.getInstance(editor).getTemplate(renderer.getIntExtra("templateId", 0));
        assertEquals(2, new JSONObject(page.getJson()).getJSONArray("stickers").length());
    }
}
