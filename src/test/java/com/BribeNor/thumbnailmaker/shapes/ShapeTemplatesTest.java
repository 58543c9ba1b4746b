/*
 * Runs the shape-template collage flow under Robolectric: Home, the category screen, then
 * TemplateImageMakerActivity with its photo slots, filters, background, text and stickers, saving
 * to PNG or PDF, and leaving. Most tests start with open, which builds the editor with the extras
 * the category screen sends, waits until the slots exist and keeps the controller in the static
 * opened. pick fills a slot by answering the editor's picker request with a file of solid PHOTO
 * colour, so pixel checks on slots and exports compare against that single colour. Saving finishes
 * off the main thread, so await alternates draining the looper with short sleeps, and awaitShare
 * polls for the ShareActivity intent.
 */
package com.BribeNor.thumbnailmaker.shapes;

import static com.BribeNor.thumbnailmaker.panels.PanelSupport.assertShown;
import static com.BribeNor.thumbnailmaker.panels.PanelSupport.canvas;
import static com.BribeNor.thumbnailmaker.panels.PanelSupport.pickCell;
import static com.BribeNor.thumbnailmaker.panels.PanelSupport.tapAt;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;


import com.BribeNor.thumbnailmaker.EditorSupport;
import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.MainActivity;
import com.BribeNor.thumbnailmaker.activity.ShareActivity;
import com.BribeNor.thumbnailmaker.activity.TemplateImageMakerActivity;
import com.BribeNor.thumbnailmaker.shaptemplates.ui.ShapeTemplateCategoryActivity;
import com.msl.drawablestickerview_module.utils.StartPointSeekBar;
import com.msl.iaplibrary.activity.PurchasePremiumActivity;
import com.msl.stickergallery.activity.StickerGalleryActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.xiaopo.flying.sticker.StickerView;

import drameria.FilterPreviewView;

import ia.TextStickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import widget.StickerImageView;

/**
 * Shape templates from Home, the collage editor's slots, filters, background, stickers,
 * export and leave, as a user does them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeTemplatesTest {
    /**
     * The solid opaque colour of every picked photo. Slot and export pixels are compared against
     * it, and the negative filter check uses its red and blue channels.
     */
    private static final int PHOTO = 0xFF3366CC;

    @After
    public void unpaid() {
        // @After runs after each test, so the purchase state set to true in
        // aPremiumUserSavesOneCleanHdFile goes back to false before the next test.
        d7.c_2.setPurchasedForTest(false);
    }

    @Test
    public void homeOpensTheCategoriesAndAPickOpensTheEditor() throws Exception {
        // setup takes the activity through create, start and resume, so its views exist before the
        // click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.mShapePictureDesigner).performClick();
        // Under Robolectric the click only records the intent; nothing is launched, and the intent
        // is read back here.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShapeTemplateCategoryActivity.class.getName(), next.getComponent().getClassName());

        ShapeTemplateCategoryActivity categories = Robolectric.buildActivity(ShapeTemplateCategoryActivity.class, next).setup().get();
        assertTrue(Screens.texts(categories.getWindow().getDecorView())
                .containsAll(Arrays.asList("Classic 1", "Classic 2", "Classic 3", "Classic 4", "Classic 5")));
        ((ViewGroup) categories.findViewById(R.id.shape_categories)).getChildAt(3).performClick();
        ViewGroup grid = categories.findViewById(R.id.shape_template_grid);
        // The Classic 4 grid holds three templates; the third is tapped, so the editor receives
        // position 2.
        assertEquals(3, grid.getChildCount());
        Screens.shot(categories, "shapes_categories_classic4");
        grid.getChildAt(2).performClick();

        Intent editor = shadowOf(categories).getNextStartedActivity();
        assertEquals(TemplateImageMakerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getIntExtra("position", -1));
        assertEquals("Classic 4", editor.getStringExtra("categoryName"));
        // This ratio matches what open passes for Classic 4, so tests that open that category
        // directly see the same editor.
        assertEquals("0:0-1600:900", editor.getStringExtra("ratio"));
    }

    @Test
    public void theTemplateLoadsItsBackgroundAndEmptySlots() throws Exception {
        // Classic 2 falls through to open's 1000 by 1000 ratio, which is why its background is
        // square.
        TemplateImageMakerActivity editor = open("Classic 2", 1, false);
        View canvas = editor.findViewById(R.id.mSetUpView);
        Bitmap background = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.bg_Image)).getDrawable()).getBitmap();
        assertEquals(canvas.getWidth(), background.getWidth());
        assertEquals(canvas.getWidth(), background.getHeight());

        ViewGroup slots = editor.findViewById(R.id.llLayout);
        assertEquals(3, slots.getChildCount());
        // Template coordinates are in units of the 1000-wide ratio, so each is scaled by canvas
        // width / 1000. For example, on a 720 px canvas the first slot starts at 300 × 0.72 = 216
        // px and is 400 × 0.72 = 288 px wide.
        float scale = canvas.getWidth() / 1000f;
        StickerImageView first = (StickerImageView) slots.getChildAt(0);
        assertEquals(300 * scale, first.getX(), 1);
        assertEquals(400 * scale, first.getLayoutParams().width, 1);
        // Child 1 of a slot holds the photo; it has no children before a pick.
        assertEquals(0, ((ViewGroup) first.getChildAt(1)).getChildCount());
        // The slot's mask shape is drawn, clear of the frame around it.
        assertEquals(0xFFECEFF1, pixel(first, first.getLayoutParams().width / 2, first.getLayoutParams().height / 4));

        Screens.shot(editor, "shapes_editor_loaded");
    }

    @Test
    public void aPictureFillsTheSlotAndTheCrossEmptiesIt() throws Exception {
        TemplateImageMakerActivity editor = open("Classic 1", 0, false);
        FrameLayout slot = slot(editor, 1);
        FilterPreviewView photo = pick(editor, slot);
        // The picked file is a single colour, so the photo's centre pixel must equal it exactly.
        assertEquals(PHOTO, pixel(photo));
        Screens.shot(editor, "shapes_slot_filled");

        // Child 2 of a slot is the remove bar. Touching the photo shows it; touching the bar
        // empties child 1 and hides the bar again.
        View removeBar = slot.getChildAt(2);
        touch(photo, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, removeBar.getVisibility());
        touch(removeBar, MotionEvent.ACTION_DOWN);
        assertEquals(0, ((ViewGroup) slot.getChildAt(1)).getChildCount());
        assertEquals(View.GONE, removeBar.getVisibility());
    }

    @Test
    public void filtersRenderTheSlotPhotoFromTheOriginal() throws Exception {
        TemplateImageMakerActivity editor = open("Classic 1", 0, false);
        // With no photo in any slot, choosing a filter only shows the error_des toast.
        item(editor, R.id.mRecycleViewFilter, 1).performClick();
        assertEquals(editor.getString(R.string.error_des), ShadowToast.getTextOfLatestToast());

        FilterPreviewView photo = pick(editor, slot(editor, 0));
        // A down then an up on the photo selects it, which opens the filter panel.
        touch(photo, MotionEvent.ACTION_DOWN);
        touch(photo, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mFilterLayout).getVisibility());

        item(editor, R.id.mRecycleViewFilter, 1).performClick();
        // Filter 1 makes the photo grey, so its centre pixel has equal red, green and blue.
        int grey = pixel(photo);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        Screens.shot(editor, "shapes_filter_black_white");

        item(editor, R.id.mRecycleViewFilter, 3).performClick();
        int negative = pixel(photo);
        // Filter 3 is checked channel by channel: red and blue must be 255 minus PHOTO's value,
        // within 1 for rounding.
        assertEquals(255 - Color.red(PHOTO), Color.red(negative), 1);
        assertEquals(255 - Color.blue(PHOTO), Color.blue(negative), 1);
    }

    @Test
    public void theBackgroundTakesAPictureAColourAndAFreeColour() throws Exception {
        TemplateImageMakerActivity editor = open("Classic 1", 0, false);
        click(editor, R.id.mBackground);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mBgLayout).getVisibility());
        ImageView background = editor.findViewById(R.id.bg_Image);

        // Background entry 4 must paint exactly this colour at the centre of bg_Image.
        item(editor, R.id.mRecycleViewBg, 4).performClick();
        assertEquals(0xFF9FA8DA, pixel(background));

        editor.findViewById(R.id.colorHeader).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_color).getVisibility());
        // The colour header reveals the colour list, and entry 27 must give exactly #ff0033.
        item(editor, R.id.mRecycleViewColor, 27).performClick();
        assertEquals(Color.parseColor("#ff0033"), pixel(background));

        editor.findViewById(R.id.colorPicker_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view holds a group of sliders. Children 1 to 3 are set here and
        // child 0 is left as it was.
        ViewGroup sliders = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((SeekBar) sliders.getChildAt(1)).setProgress(120);
        ((SeekBar) sliders.getChildAt(2)).setProgress(100);
        ((SeekBar) sliders.getChildAt(3)).setProgress(100);
        // OK applies the picked colour; idle lets any posted redraw run before the pixel is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The three slider values above must produce exactly this ARGB value on the background.
        assertEquals(0xFF00FF00, pixel(background));
        Screens.shot(editor, "shapes_background_colour");
    }

    @Test
    public void textAndStickerWithUndoRedoGridAndCentre() throws Exception {
        TemplateImageMakerActivity editor = open("Classic 1", 0, false);
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        // mAddText opens the text entry view, and mDone turns the typed text into a sticker that
        // becomes the current one.
        click(editor, R.id.mAddText);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mTextView).getVisibility());
        ((EditText) editor.findViewById(R.id.mEditText)).setText("Summer");
        click(editor, R.id.mDone);
        assertEquals(1, stickers.getStickerCount());
        TextStickerView text = (TextStickerView) stickers.getCurrentSticker();
        assertEquals("Summer", text.getText());

        // The text panel's Centre puts a nudged sticker back in the middle.
        float middle = text.getX();
        editor.findViewById(R.id.move_left).performClick();
        editor.findViewById(R.id.move_centre).performClick();
        // After one left nudge, Centre restores the horizontal middle recorded before it, within 1
        // px. It also sets y to half the leftover height, so the sticker is centred vertically as
        // well.
        assertEquals(middle, text.getX(), 1);
        assertEquals((stickers.getHeight() - text.getHeight()) / 2f, text.getY(), 1);

        click(editor, R.id.mAddSticker);
        // The gallery is started for a result, and the test answers it directly with the extras
        // for a local sticker named sticker_2.
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(StickerGalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent()
                .putExtra("stickerName", "sticker_2").putExtra("stickerType", "STICKER").putExtra("field3", "Local"));
        assertEquals(2, stickers.getStickerCount());
        Screens.shot(editor, "shapes_text_and_sticker");

        // Undo removes the sticker just added and Redo puts it back, each changing the count by
        // one.
        editor.findViewById(R.id.btn_Undo).performClick();
        assertEquals(1, stickers.getStickerCount());
        editor.findViewById(R.id.btn_Redo).performClick();
        assertEquals(2, stickers.getStickerCount());

        // The grid button toggles the guidelines overlay between visible and gone.
        click(editor, R.id.btn_gridLine);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.guidelines).getVisibility());
        click(editor, R.id.btn_gridLine);
        assertEquals(View.GONE, editor.findViewById(R.id.guidelines).getVisibility());
    }

    @Test
    public void theTextPanelChangesOnlyTheSelectedTextAndShowsItsValues() throws Exception {
        TemplateImageMakerActivity editor = open("Classic 1", 0, false);
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        TextStickerView sale = addText(editor, "Sale");
        // Moves Sale up by 1.5 times its height, so that Summer, added next, is judged inside a
        // separate box by changed.
        EditorSupport.drag(stickers, sale.getX() + sale.getWidth() / 2f, sale.getY() + sale.getHeight() / 2f, 0, -sale.getHeight() * 1.5f);
        // Sale gets text colour cell 3, background cell 5 and full background opacity; selecting
        // it later must show these on the panel.
        pickCell(editor, R.id.text_colors, 3);
        pickCell(editor, R.id.bg_colors, 5);
        EditorSupport.slide(editor.findViewById(R.id.sb_bg_opacity), 1);
        // Adding Summer selects it, so the controls below act on Summer alone.
        TextStickerView summer = addText(editor, "Summer");
        // A new text's background is fully transparent until its opacity is raised.
        pickCell(editor, R.id.bg_colors, 8);
        // The collage editor has no outline, letter-spacing, curve or rotation handler.
        assertShown(false, editor, R.id.sb_outline, R.id.letter_less, R.id.sb_curve, R.id.sb_text_rotation);
        // In this editor the opacity sliders and the no-background button must show, the reverse
        // of the main editor's text panel.
        assertShown(true, editor, R.id.sb_text_opacity, R.id.sb_shadow_size, R.id.sb_shadow_opacity, R.id.sb_bg_opacity, R.id.bg_none);

        Map<String, Runnable> controls = new LinkedHashMap<>();
        controls.put("text opacity", () -> EditorSupport.slide(editor.findViewById(R.id.sb_text_opacity), 0.4f));
        controls.put("shadow size", () -> EditorSupport.slide(editor.findViewById(R.id.sb_shadow_size), 0.5f));
        controls.put("shadow opacity", () -> EditorSupport.slide(editor.findViewById(R.id.sb_shadow_opacity), 0.3f));
        controls.put("background opacity", () -> EditorSupport.slide(editor.findViewById(R.id.sb_bg_opacity), 0.6f));
        controls.put("no background", () -> click(editor, R.id.bg_none));
        for (Map.Entry<String, Runnable> control : controls.entrySet()) {
            Bitmap before = canvas(editor);
            control.getValue().run();
            Bitmap after = canvas(editor);
            // Each control must change some pixel inside Summer's box and none inside Sale's box.
            // Both boxes are read from the stickers' current positions.
            assertTrue(control.getKey() + " left the selected text", changed(before, after, summer));
            assertFalse(control.getKey() + " changed the other text", changed(before, after, sale));
        }
        Screens.shot(editor, "shapes_text_panel");

        // Selecting a text marks its text colour, opacity and background colour on the panel.
        View textColors = editor.findViewById(R.id.text_colors);
        View bgColors = editor.findViewById(R.id.bg_colors);
        StartPointSeekBar opacity = editor.findViewById(R.id.sb_text_opacity);
        // Tapping Sale's centre selects it. The opacity slider must then read the full 255, and
        // the strips must mark cells 3 and 5, which were set on Sale.
        tapAt(stickers, sale.getX() + sale.getWidth() / 2f, sale.getY() + sale.getHeight() / 2f);
        assertEquals(sale, stickers.getCurrentSticker());
        assertEquals(255, opacity.getnormalizedToValue(), 0);
        assertTrue(marked(textColors, 3) && !marked(textColors, 1) && marked(bgColors, 5));
        tapAt(stickers, summer.getX() + summer.getWidth() / 2f, summer.getY() + summer.getHeight() / 2f);
        // Selecting Summer puts its lowered opacity on the slider and marks text cell 1, while the
        // background strip no longer marks cell 5.
        assertEquals(summer.getTextOpacity(), opacity.getnormalizedToValue(), 0);
        assertTrue(opacity.getnormalizedToValue() < 255 && marked(textColors, 1) && !marked(textColors, 3) && !marked(bgColors, 5));
    }

    /**
     * Adds a text through the collage editor's own Add Text and Done, then taps the centre of its
     * box, selecting it the way a user would.
     */
    static TextStickerView addText(TemplateImageMakerActivity editor, String text) {
        click(editor, R.id.mAddText);
        ((EditText) editor.findViewById(R.id.mEditText)).setText(text);
        click(editor, R.id.mDone);
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        TextStickerView sticker = (TextStickerView) stickers.getCurrentSticker();
        tapAt(stickers, sticker.getX() + sticker.getWidth() / 2f, sticker.getY() + sticker.getHeight() / 2f);
        return sticker;
    }

    /** Whether any pixel inside the sticker's box differs. */
    static boolean changed(Bitmap before, Bitmap after, TextStickerView text) {
        // Scans the sticker's box from its top-left, using getX/getY as bitmap coordinates; the
        // first differing pixel ends the scan with true.
        for (int y = (int) text.getY(); y < text.getY() + text.getHeight(); y++) {
            for (int x = (int) text.getX(); x < text.getX() + text.getWidth(); x++) {
                if (before.getPixel(x, y) != after.getPixel(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the colour strip outlines the PresetColors cell at index as the selected one. */
    static boolean marked(View strip, int index) {
        // Left edge of the cell. For example, with 20 colours on a 400 px strip, cell 3 starts at
        // 400 × 3 / 20 = 60, so the pixel at 61 lies just inside it.
        int left = (int) (strip.getWidth() * (float) index / presets.PresetColors.colors.length);
        // A cell counts as marked when that edge pixel differs from its plain preset colour, that
        // is, when the selection outline is drawn over it.
        return pixel(strip, left + 1, strip.getHeight() / 2) != presets.PresetColors.parse()[index];
    }

    @Test
    public void pngExportCarriesTheWatermarkForAFreeUser() throws Exception {
        TemplateImageMakerActivity editor = open("Classic 1", 0, false);
        // Both slots of Classic 1 get a photo, since saving is refused while one is empty.
        pick(editor, slot(editor, 0));
        pick(editor, slot(editor, 1));
        click(editor, R.id.mSave);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_save).getVisibility());
        Screens.shot(editor, "shapes_save_sheet");
        // PNG and Original size are chosen before Save.
        editor.findViewById(R.id.lay_PNG).performClick();
        editor.findViewById(R.id.lay_Original).performClick();
        editor.findViewById(R.id.lay_Save).performClick();

        Intent share = awaitShare(editor);
        assertEquals("PNG", share.getStringExtra("saveType"));
        // The share intent names two files: Path, which carries the watermark, and
        // pathWithoutWatermark, which does not.
        Bitmap marked = BitmapFactory.decodeFile(share.getStringExtra("Path"));
        Bitmap clean = BitmapFactory.decodeFile(share.getStringExtra("pathWithoutWatermark"));
        assertTrue(share.getStringExtra("Path").endsWith(".png"));
        View canvas = editor.findViewById(R.id.sticker_view);
        assertEquals(canvas.getWidth(), marked.getWidth());
        assertEquals(canvas.getHeight(), marked.getHeight());
        // Photos are in the file; the watermark sits at the bottom right of the marked copy only.
        assertEquals(PHOTO, clean.getPixel(marked.getWidth() / 4, marked.getHeight() / 2));
        // Samples 90% across and 95% down. On a 720 by 720 export that is x = 720 − 72 = 648 and y
        // = 720 − 36 = 684, and the pixel there must differ between the two files.
        int x = marked.getWidth() - marked.getWidth() / 10;
        int y = marked.getHeight() - marked.getHeight() / 20;
        assertNotEquals(clean.getPixel(x, y), marked.getPixel(x, y));
    }

    @Test
    public void savingNeedsEveryPhotoAndPaidSizesAskForPremium() throws Exception {
        TemplateImageMakerActivity editor = open("Classic 1", 0, false);
        pick(editor, slot(editor, 0));
        click(editor, R.id.mSave);
        // With one slot still empty, Save only toasts insertImage, and the save sheet stays
        // hidden.
        assertEquals(editor.getString(R.string.insertImage), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.lay_save).getVisibility());

        pick(editor, slot(editor, 1));
        click(editor, R.id.mSave);
        // Saving with the default choices sends a free user to PurchasePremiumActivity and not to
        // ShareActivity.
        editor.findViewById(R.id.lay_Save).performClick();
        assertPurchaseScreen(editor);

        // PDF at the default size is held back for a free user too.
        editor.findViewById(R.id.lay_PDF).performClick();
        editor.findViewById(R.id.lay_Save).performClick();
        assertPurchaseScreen(editor);

        editor.findViewById(R.id.lay_PDF).performClick();
        // PDF at the small size goes through to the share screen for a free user.
        editor.findViewById(R.id.lay_smallSizeQuality).performClick();
        editor.findViewById(R.id.lay_Save).performClick();
        Intent share = awaitShare(editor);
        assertEquals("PDF", share.getStringExtra("saveType"));
        assertNotEquals(share.getStringExtra("Path"), share.getStringExtra("pathWithoutWatermark"));
        File marked = new File(share.getStringExtra("Path"));
        // The watermarked PDF must be the only file in its folder, and the clean copy must be
        // written under the app's files directory.
        assertArrayEquals(new String[]{marked.getName()}, marked.getParentFile().list());
        assertTrue(share.getStringExtra("pathWithoutWatermark").startsWith(editor.getFilesDir().getPath()));
        // PDFBox loads the file, which checks that it parses as a document with exactly one page.
        try (PDDocument pdf = PDDocument.load(marked)) {
            assertEquals(1, pdf.getNumberOfPages());
        }
    }

    @Test
    public void aPdfThatCannotBeWrittenOpensNoShareScreen() throws Exception {
        // Creates a plain file at the path of the PDF folder, so no folder of that name can hold
        // the PDF.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ThumbnailMaker PDF");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        TemplateImageMakerActivity editor = open("Classic 1", 0, false);
        pick(editor, slot(editor, 0));
        pick(editor, slot(editor, 1));
        click(editor, R.id.mSave);
        editor.findViewById(R.id.lay_PDF).performClick();
        editor.findViewById(R.id.lay_smallSizeQuality).performClick();
        editor.findViewById(R.id.lay_Save).performClick();
        // The save shows a progress dialog; the test waits for it to be dismissed instead of
        // waiting for a share intent.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        assertNull(started(editor, ShareActivity.class));
        // The save_pdf toast must not be the latest toast, because the PDF was not written.
        assertNotEquals(editor.getString(R.string.save_pdf), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPremiumUserSavesOneCleanHdFile() throws Exception {
        // Marks the user as paid for this test only; unpaid clears it afterward.
        d7.c_2.setPurchasedForTest(true);
        TemplateImageMakerActivity editor = open("Classic 1", 0, false);
        pick(editor, slot(editor, 0));
        pick(editor, slot(editor, 1));
        click(editor, R.id.mSave);
        editor.findViewById(R.id.lay_Save).performClick();
        Intent share = awaitShare(editor);
        // A paid user gets a single file, so both paths are the same.
        assertEquals(share.getStringExtra("Path"), share.getStringExtra("pathWithoutWatermark"));
        View canvas = editor.findViewById(R.id.sticker_view);
        // The default save is 500 px wider than the canvas; a 720 px canvas, for example, gives a
        // 1220 px file.
        assertEquals(canvas.getWidth() + 500, BitmapFactory.decodeFile(share.getStringExtra("Path")).getWidth());
    }

    @Test
    public void backAsksThroughTheExitDialog() throws Exception {
        TemplateImageMakerActivity editor = open("Classic 3", 0, false);
        // Back opens the exit dialog. Cancel keeps the editor open, and a second Back followed by
        // yes finishes it.
        click(editor, R.id.mBack);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.shot(editor, "shapes_exit_dialog");
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(!editor.isFinishing());
        click(editor, R.id.mBack);
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(editor.isFinishing());

        // watermarkSwaps must be true while the activity still lives, and false once the
        // controller has taken it through pause, stop and destroy.
        assertTrue(EditorSupport.watermarkSwaps(editor));
        opened.pause().stop().destroy();
        assertFalse(EditorSupport.watermarkSwaps(editor));
    }

    /** Opened last by open(). */
    static ActivityController<TemplateImageMakerActivity> opened;

    /** Opens a template as the category screen does and waits until its slots are in. */
    static TemplateImageMakerActivity open(String category, int position, boolean unused) {
        // Maps each category to the ratio extra the category screen sends: Classic 3 gives
        // 900×1200, Classic 4 gives 1600×900, Classic 5 gives 1200×900, and any other category
        // gives 1000×1000.
        String ratio = category.equals("Classic 3") ? "0:0-900:1200" : category.equals("Classic 4") ? "0:0-1600:900"
                : category.equals("Classic 5") ? "0:0-1200:900" : "0:0-1000:1000";
        Intent intent = new Intent().putExtra("position", position).putExtra("categoryName", category).putExtra("ratio", ratio);
        // The controller is kept in opened so that a test can later drive this activity's
        // lifecycle.
        opened = Robolectric.buildActivity(TemplateImageMakerActivity.class, intent).setup();
        TemplateImageMakerActivity editor = opened.get();
        ViewGroup slots = editor.findViewById(R.id.llLayout);
        // The slots are added after setup, so this polls until the first one appears.
        await(() -> slots.getChildCount() > 0);
        return editor;
    }

    static FrameLayout slot(Activity editor, int index) {
        return (FrameLayout) ((ViewGroup) editor.findViewById(R.id.llLayout)).getChildAt(index);
    }

    /** Taps the slot's plus, checks the picker request and answers it with a picture file. */
    static FilterPreviewView pick(Activity editor, FrameLayout slot) throws Exception {
        // Child 0 of the slot is the plus view; a down then an up on it starts the picker.
        touch(((ViewGroup) slot.getChildAt(0)), MotionEvent.ACTION_DOWN);
        touch(((ViewGroup) slot.getChildAt(0)), MotionEvent.ACTION_UP);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // Checks the request code and the ACTION_PICK intent wrapped in the started intent's
        // EXTRA_INTENT.
        assertEquals(1907, request.requestCode);
        assertEquals(Intent.ACTION_PICK, ((Intent) request.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Writes a 300 by 200 picture of solid PHOTO colour to the cache as PNG. nanoTime keeps
        // the file names apart when one test picks more than once.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PHOTO);
        File file = new File(editor.getCacheDir(), "photo-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result goes straight to the editor, carrying the file's Uri as its data.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        // The loaded photo ends up as child 0 of the slot's child 1.
        return (FilterPreviewView) ((ViewGroup) slot.getChildAt(1)).getChildAt(0);
    }

    static void touch(View view, int action) {
        // Dispatches the action at (2, 2) in the view's own coordinates, with zero down and event
        // times, then runs the looper.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, 2, 0));
        idle();
    }

    /** Clicks a ButterKnife-wired view (those ignore a second click until the looper runs). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Item of a list found by the list's own id. */
    static View item(Activity activity, int listId, int index) {
        View list = activity.findViewById(listId);
        // Goes two ViewGroup levels down from the list to the container of items, which index
        // counts into.
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(0)).getChildAt(index);
    }

    /** The centre pixel of the view as drawn. */
    static int pixel(View view) {
        return pixel(view, view.getWidth() / 2, view.getHeight() / 2);
    }

    static int pixel(View view, int x, int y) {
        // Draws the whole view into a new bitmap on every call, so the pixel shows the view as it
        // draws now.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    static void assertPurchaseScreen(Activity editor) {
        // The purchase screen must be among the queued started intents and the share screen must
        // not. Each lookup consumes intents from the queue.
        assertNotNull(started(editor, PurchasePremiumActivity.class));
        assertNull(started(editor, ShareActivity.class));
    }

    /** The next started intent for that screen, skipping others (the pickers' choosers). */
    static Intent started(Activity activity, Class<?> screen) {
        // Each call consumes started intents up to the first match, so intents read here are gone
        // for later calls. Intents with no component are passed over.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        // Returns null when the queue runs out with no match.
        return null;
    }

    /** Waits for the save task and returns the intent it starts ShareActivity with. */
    static Intent awaitShare(Activity editor) {
        Intent[] share = new Intent[1];
        // The lambda stores the found intent in the one-element array, because a lambda cannot
        // assign a local variable.
        await(() -> (share[0] = started(editor, ShareActivity.class)) != null);
        // Checks both outputs: the marked file is not empty, and a clean path is given.
        assertTrue(new File(share[0].getStringExtra("Path")).length() > 0);
        assertNotNull(share[0].getStringExtra("pathWithoutWatermark"));
        return share[0];
    }

    static void await(BooleanSupplier done) {
        // Checks once before waiting, then does up to 200 rounds of idle plus a 25 ms sleep, about
        // 5 s in all. This lets background work finish and its posts to the main thread run.
        boolean finished = done.getAsBoolean();
        for (int i = 0; i < 200 && !finished; i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            finished = done.getAsBoolean();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(finished);
    }

    static void idle() {
        // Runs the tasks due now on the main looper without advancing its clock, unlike
        // LayersPanelTest's waitSlide.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
