/*
 * Checks the path from picking a server design to the editor showing it. While the design
 * downloads, the categories screen shows a progress dialog. It then starts ThumbnailMakerActivity
 * with the template id and SERVER type, and files appear under the app's external Pictures
 * directory. The editor loads the background, overlay, blur and stickers. The work finishes
 * asynchronously, so each wait polls a condition through TemplateServerFixture.waitFor. pick and
 * openEditor chain these steps, while stickers, bitmap, pixel and assertColor read back what the
 * editor drew.
 */
package com.BribeNor.thumbnailmaker.templates;

import static com.BribeNor.thumbnailmaker.templates.TemplateServerFixture.click;
import static com.BribeNor.thumbnailmaker.templates.TemplateServerFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;
import com.BribeNor.thumbnailmaker.fragment.TemplateCategoryActivity;
import com.xiaopo.flying.sticker.StickerView;

import ia.DrawableStickerView;
import ia.StickerItem;
import ia.TextStickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A design is downloaded from the template server stand-in and opened in
 * the editor; an unknown id or a stopped server closes the waiting dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class TemplateDownloadTest {

    /**
     * The template server is started before every test.
     */
    @Before
    public void startServer() throws Exception {
        TemplateServerFixture.start();
    }

    /**
     * Started again after every test because the unknown-id test stops it part-way, and the next
     * test needs it running.
     */
    @After
    public void restartServer() throws Exception {
        TemplateServerFixture.start();
    }

    @Test
    public void pickedDesignIsDownloadedAndShownInTheEditor() throws Exception {
        TemplateCategoryActivity activity = Robolectric.buildActivity(TemplateCategoryActivity.class).setup().get();
        click(activity.findViewById(R.id.content_main), "Gaming");
        click(activity.findViewById(R.id.content_main_List), "Level Up");
        // Captured right after the click, while it is the latest dialog, so the wait below tracks
        // this dialog and not a later one.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Owned by the activity so the screenshot helper includes the dialog in its picture.
        progress.setOwnerActivity(activity);
        Screens.shot(activity, "templates_downloading");

        // Only after the dialog closes is the editor intent read from the shadow.
        waitFor(() -> !progress.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThumbnailMakerActivity.class.getName(), intent.getComponent().getClassName());
        // The default -1 differs from the expected 1, so a missing extra fails the check.
        assertEquals(1, intent.getIntExtra("TemplateId", -1));
        assertEquals("SERVER", intent.getStringExtra("Template_Type"));
        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Files count only with a non-zero length. File.length is 0 both for a missing file and
        // for one created but not yet written.
        waitFor(() -> new File(pictures, "Backgrounds/bg_arcade.jpg").length() > 0
                && new File(pictures, "Stickers/star_gold.png").length() > 0);

        // The editor is waited on until both stickers are on its canvas.
        ThumbnailMakerActivity editor = openEditor(intent, 2);
        // Compares the centre pixel of the background bitmap within a tolerance of 8 per channel.
        assertColor(0xFF4A148C, pixel(editor, R.id.bg_Image));
        // The list is in stacking order, here the text sticker before the picture sticker.
        assertEquals(List.of("LEVEL UP!", "star_gold"), stickers(editor));
        Screens.shot(editor, "templates_editor_level_up");
    }

    @Test
    public void eachBackgroundKindOverlayAndBlurOfATemplateReachTheEditor() throws Exception {
        ThumbnailMakerActivity colour = pick("Gaming", "Boss Fight", 3);
        assertColor(0xFFB71C1C, pixel(colour, R.id.bg_Image));
        Bitmap canvas = bitmap(colour, R.id.bg_Image);
        // 16/9 is about 1.7778, and the tolerance 0.02 accepts ratios from about 1.7578 to 1.7978.
        assertEquals(16 / 9f, canvas.getWidth() / (float) canvas.getHeight(), 0.02f);
        // 120/255 is about 0.4706. The tolerance 0.001 only covers float rounding, so the view
        // alpha must come from 120 on the 0 to 255 scale.
        assertEquals(120 / 255f, colour.findViewById(R.id.overlay_Image).getAlpha(), 0.001f);
        assertNotNull(bitmap(colour, R.id.overlay_Image));
        assertEquals(List.of("sticker_3", "BOSS FIGHT", "star_gold"), stickers(colour));
        Screens.shot(colour, "templates_editor_boss_fight");

        ThumbnailMakerActivity gradient = pick("Vlog", "Travel Day", 2);
        Bitmap sky = bitmap(gradient, R.id.bg_Image);
        // Sampled at the top edge (x at half width, y 0) rather than at the centre pixel() reads,
        // so the colour checked is the one at the top of the gradient.
        assertColor(0xFF00897B, sky.getPixel(sky.getWidth() / 2, 0));
        assertEquals(List.of("TRAVEL DAY", "sun_orange"), stickers(gradient));

        ThumbnailMakerActivity bundled = pick("Education", "Quick Lesson", 2);
        // The bitmap must be taller than it is wide.
        assertTrue(bitmap(bundled, R.id.bg_Image).getHeight() > bitmap(bundled, R.id.bg_Image).getWidth());
        assertEquals(List.of("QUICK LESSON", "sticker_5"), stickers(bundled));
        // list() returns null when the folder does not exist and an empty array when it is empty.
        // Both mean no background file was written for this design.
        String[] backgrounds = new File(bundled.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds").list();
        assertTrue(backgrounds == null || backgrounds.length == 0);

        // Zero stickers: the editor wait ends once the dialog closes and the background bitmap is
        // set.
        ThumbnailMakerActivity plain = pick("Education", "Plain Board", 0);
        assertColor(0xFFFFF8E1, pixel(plain, R.id.bg_Image));

        // The extra file name makes pick also wait until that background has been written.
        ThumbnailMakerActivity blurred = pick("Music", "New Single", 3, "Backgrounds/bg_stage.jpg");
        assertEquals(90 / 255f, blurred.findViewById(R.id.background_blur).getAlpha(), 0.001f);
        // Compared as a set, so the stacking order of these three stickers is not checked.
        assertEquals(Set.of("NEW SINGLE", "note_pink", "bolt_cyan"), new HashSet<>(stickers(blurred)));
        Screens.shot(blurred, "templates_editor_new_single");
    }

    @Test
    public void unknownIdOrStoppedServerClosesTheWaitingDialog() throws Exception {
        TemplateCategoryActivity activity = Robolectric.buildActivity(TemplateCategoryActivity.class).setup().get();
        // Selecting an id directly skips both lists. For id 99 the dialog must close and nothing
        // must start.
        activity.onTemplateIdSelected("99");
        Dialog unknown = ShadowDialog.getLatestDialog();
        waitFor(() -> !unknown.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The editor is opened directly on a SERVER intent for id 99 and must finish itself after
        // closing its dialog.
        ThumbnailMakerActivity editor = Robolectric.buildActivity(ThumbnailMakerActivity.class, serverIntent(99)).setup().get();
        Dialog waiting = ShadowDialog.getLatestDialog();
        waitFor(editor::isFinishing);
        assertFalse(waiting.isShowing());

        // With the server stopped, the same categories activity is reused for a real pick.
        TemplateServerFixture.stop();
        click(activity.findViewById(R.id.content_main), "Vlog");
        click(activity.findViewById(R.id.content_main_List), "Travel Day");
        Dialog down = ShadowDialog.getLatestDialog();
        waitFor(() -> !down.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The same direct editor open, for an id that was served earlier, while the server is
        // down.
        editor = Robolectric.buildActivity(ThumbnailMakerActivity.class, serverIntent(3)).setup().get();
        Dialog editorDown = ShadowDialog.getLatestDialog();
        waitFor(editor::isFinishing);
        assertFalse(editorDown.isShowing());
    }

    /**
     * Picks the design on the categories screen, waits for its download (and the files named), then
     * opens the editor it started.
     */
    private static ThumbnailMakerActivity pick(String category, String design, int stickers, String... files) throws Exception {
        TemplateCategoryActivity activity = Robolectric.buildActivity(TemplateCategoryActivity.class).setup().get();
        click(activity.findViewById(R.id.content_main), category);
        click(activity.findViewById(R.id.content_main_List), design);
        Dialog progress = ShadowDialog.getLatestDialog();
        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Waits until the dialog has closed and every named file has a non-zero length. With no
        // files named, allMatch on an empty stream is true, so only the dialog counts.
        waitFor(() -> !progress.isShowing() && Arrays.stream(files).allMatch(name -> new File(pictures, name).length() > 0));
        return openEditor(shadowOf(activity).getNextStartedActivity(), stickers);
    }

    private static Intent serverIntent(int id) {
        // Only the two extras the editor reads are set; buildActivity is given the class
        // separately.
        return new Intent().putExtra("TemplateId", id).putExtra("Template_Type", "SERVER");
    }

    /** Starts the editor on the intent and waits until the template's stickers are on its canvas. */
    private static ThumbnailMakerActivity openEditor(Intent intent, int stickers) throws Exception {
        ThumbnailMakerActivity editor = Robolectric.buildActivity(ThumbnailMakerActivity.class, intent).setup().get();
        // The editor's waiting dialog is captured right after setup, while it is the latest
        // dialog.
        Dialog waiting = ShadowDialog.getLatestDialog();
        StickerView stickerView = editor.findViewById(R.id.sticker_view);
        // All three must hold at once: the dialog closed, a bitmap on the background view, and
        // exactly the expected sticker count.
        waitFor(() -> !waiting.isShowing() && bitmap(editor, R.id.bg_Image) != null && stickerView.getStickerCount() == stickers);
        return editor;
    }

    /** The canvas's stickers in stacking order: a text by its text, a picture by its path's name. */
    private static List<String> stickers(ThumbnailMakerActivity editor) throws Exception {
        StickerView stickerView = editor.findViewById(R.id.sticker_view);
        List<String> names = new ArrayList<>();
        // Names are collected in the list's order, which the callers treat as stacking order.
        for (StickerItem item : stickerView.getStickerListWithoutShape()) {
            // Any item that is not a TextStickerView is cast to DrawableStickerView. Its data
            // path's file name, with .png removed, gives star_gold for a path ending in
            // Stickers/star_gold.png.
            names.add(item instanceof TextStickerView ? ((TextStickerView) item).getText()
                    : new File(((DrawableStickerView) item).getData().getPath()).getName().replace(".png", ""));
        }
        return names;
    }

    private static Bitmap bitmap(Activity activity, int id) {
        // The cast throws if the view holds a drawable other than a BitmapDrawable. An empty view
        // yields null, which the wait in openEditor checks for.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    private static int pixel(Activity activity, int id) {
        Bitmap bitmap = bitmap(activity, id);
        // Reads the centre pixel; for a 1280 by 720 bitmap that is (640, 360).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The colours differ by at most 8 in each channel (JPEG and scaling shift them a little). */
    private static void assertColor(int expected, int actual) {
        // shift takes 0, 8, 16 and 24, so the blue, green, red and alpha bytes are compared in
        // turn, each within 8. For example, an expected byte of 100 accepts 92 through 108.
        for (int shift = 0; shift < 32; shift += 8) {
            // The & 0xFF mask drops the sign bits >> carries into the top byte, so an alpha of
            // 0xFF reads as 255. The failure message is the actual colour in hex.
            assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 8);
        }
    }
}
