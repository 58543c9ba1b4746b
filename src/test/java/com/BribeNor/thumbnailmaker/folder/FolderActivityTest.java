/*
 * Robolectric tests fill storage with two images, a PDF, a video and files of other kinds, then
 * open My creations with AsyncTasks run inline so its lists are ready at once. rows() reads cells
 * from the grid or a recycler. tap() clicks a cell and returns the screen it started. A
 * ContentProvider registered under the media store authority numbers inserted files and records
 * which URIs each delete request asks about. The delete tests cover the system request answered by
 * activity results and the app's own dialog.
 */
package com.BribeNor.thumbnailmaker.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.FolderActivity;
import com.BribeNor.thumbnailmaker.activity.MainActivity;
import com.BribeNor.thumbnailmaker.activity.ShareActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import drameria.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My creations: the saved images, videos and PDFs are listed per tab, newest first, open on the
 * share screen and are deleted after the user agrees.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderActivityTest {
    /**
     * All four are created before each test and point at real files on the test device's storage.
     */
    private File older;
    private File newer;
    private File pdf;
    private File video;

    @Before
    public void saveFiles() throws Exception {
        // Both are stamped after saving. The larger time, 2,000,000 ms, makes the blue PNG the
        // first cell.
        older = image(Color.RED, "JPEG", 1_000_000L);
        newer = image(Color.BLUE, "PNG", 2_000_000L);
        pdf = pdf(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "ThumbnailMaker PDF/ThumbnailMakerPDF-1.pdf"), Color.GREEN);
        // These files of other kinds share folders with the listed files. The row counts below
        // hold only if they are left out.
        write(new File(older.getParentFile(), "notes.txt"));
        write(new File(pdf.getParentFile(), "cover.png"));
        // The video sits where the app writes its rendered output.
        video = new File(AppUtils.getOutputPath());
        write(video);
    }

    static void write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2048 zero bytes. Only the file's existence and name are checked, never its content.
            out.write(new byte[2048]);
        }
    }

    /** A picture saved as the editor saves it, with the given modification time. */
    static File image(int color, String saveType, long modified) {
        Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Saved through the app's own image saver, so the file lands in the folder and under the
        // name the list scans.
        File file = new File(AppUtils.saveImage(RuntimeEnvironment.getApplication(), bitmap, saveType));
        // Stamped after writing, because writing the file sets its time to now.
        file.setLastModified(modified);
        return file;
    }

    /** A one-page A6 PDF filled with a colour square. */
    static File pdf(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A6);
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                // PDFBox takes colour parts from 0 to 1, so each 0–255 channel is divided by 255.
                content.setNonStrokingColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
                // PDF y grows upward, so the 200-point square fills the lower part of the A6 page,
                // about 298 x 420 points. The centre at three-quarters height (about 149, 315 from
                // the top) falls inside it.
                content.addRect(20, 20, 200, 200);
                content.fill();
            }
            document.save(file);
        }
        return file;
    }

    /** Opens My creations; its lists load at once. */
    static FolderActivity open() {
        // Must be set before the activity is built so its background loading runs synchronously.
        // Idling then delivers the posted results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The cells of a tab's list, in order. */
    static List<View> rows(FolderActivity activity, int listId) {
        View list = activity.findViewById(listId);
        // A grid holds its cells directly. Any other list holds them two levels down, under its
        // first child's first child.
        ViewGroup items = list instanceof GridView ? (ViewGroup) list
                : (ViewGroup) ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            rows.add(items.getChildAt(i));
        }
        return rows;
    }

    static Intent tap(FolderActivity activity, View view) {
        // Idles so a click that posts its work still starts its screen before the shadow is read.
        view.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsEachKindNewestFirstAndSwitchesTabs() throws Exception {
        // Enters through the home screen so the test also proves the My creations button launches
        // this activity.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.mMyCreation).performClick();
        Intent myCreations = shadowOf(home).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), myCreations.getComponent().getClassName());
        // Set again because this test builds the activity itself rather than through open().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class, myCreations).setup().get();
        ShadowLooper.idleMainLooper();
        Screens.shot(activity, "folder_images");
        List<View> cells = rows(activity, R.id.gridView1);
        assertEquals(2, cells.size());
        assertNotNull(((ImageView) cells.get(0).findViewById(R.id.slide)).getDrawable());
        Intent first = tap(activity, cells.get(0).findViewById(R.id.layout_item));
        assertEquals(newer.getPath(), first.getStringExtra("Path"));
        // The second cell is the older JPEG, which confirms the newest-first order.
        assertEquals(older.getPath(), tap(activity, cells.get(1).findViewById(R.id.layout_item)).getStringExtra("Path"));

        // Switching to Videos shows its recycler, hides the image grid and colours the tab label
        // with the accent.
        activity.findViewById(R.id.lay_video).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_view_video).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridView1).getVisibility());
        assertEquals(activity.getColor(R.color.colorAccent), ((TextView) activity.findViewById(R.id.txt_Video)).getCurrentTextColor());
        assertEquals(1, rows(activity, R.id.recycler_view_video).size());
        // The hidden PDF list is already filled, since all tabs load at startup.
        assertEquals(1, rows(activity, R.id.recycler_view_pdf).size());
        Screens.shot(activity, "folder_videos");

        activity.findViewById(R.id.lay_pdf).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view_video).getVisibility());
        Bitmap page = ((BitmapDrawable) ((ImageView) rows(activity, R.id.recycler_view_pdf).get(0)
                .findViewById(R.id.pdfview)).getDrawable()).getBitmap();
        // The thumbnail is a real render of the PDF's first page: the centre at three-quarters
        // height is the square's green.
        assertEquals(Color.GREEN, page.getPixel(page.getWidth() / 2, page.getHeight() * 3 / 4));
        Screens.shot(activity, "folder_pdfs");
        // The unselected Image tab label turns black.
        assertEquals(activity.getColor(R.color.black), ((TextView) activity.findViewById(R.id.txt_Image)).getCurrentTextColor());
    }

    @Test
    public void opensEachKindOnTheShareScreenWithItsExtras() {
        FolderActivity activity = open();
        Intent image = tap(activity, rows(activity, R.id.gridView1).get(0).findViewById(R.id.layout_item));
        Intent video = tap(activity, rows(activity, R.id.recycler_view_video).get(0).findViewById(R.id.cont));
        Intent pdf = tap(activity, rows(activity, R.id.recycler_view_pdf).get(0).findViewById(R.id.cont));
        for (Intent intent : new Intent[]{image, video, pdf}) {
            assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
            // Items opened from the list have no clean copy, so the extra is an empty string, not
            // absent.
            assertEquals("", intent.getStringExtra("pathWithoutWatermark"));
        }
        assertFalse(image.getBooleanExtra("is_video", true));
        assertEquals("", image.getStringExtra("saveType"));
        assertEquals(this.video.getPath(), video.getStringExtra("Path"));
        assertTrue(video.getBooleanExtra("is_video", false));
        assertEquals("Video", video.getStringExtra("saveType"));
        assertEquals(this.pdf.getPath(), pdf.getStringExtra("Path"));
        assertEquals("PDF", pdf.getStringExtra("saveType"));
    }

    /**
     * Stands in for the system's media store: files get an entry when the app inserts them, and a
     * delete request returns a confirmation the test answers for the user.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Maps each generated item URI to the file path that was inserted.
         */
        final Map<Uri, String> paths = new HashMap<>();
        /**
         * Each entry is "uri path", added for every item in a delete request.
         */
        final List<String> asked = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Refuses PDFs in the images collection, as the real store does. The PDF's entry below
            // therefore lives under "file".
            if (uri.getPath().contains("/images/") && values.getAsString(MediaStore.MediaColumns.DATA).endsWith(".pdf")) {
                throw new IllegalArgumentException("MIME type application/pdf cannot be inserted into " + uri);
            }
            // Ids follow insert order (1, 2, 3, …), so the expected URIs below depend on the order
            // in which items are asked about.
            Uri item = ContentUris.withAppendedId(uri, paths.size() + 1);
            paths.put(item, values.getAsString(MediaStore.MediaColumns.DATA));
            return item;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The delete request carries its items as ClipData under "clip_data".
            ClipData clip = extras.getParcelable("clip_data");
            for (int i = 0; i < clip.getItemCount(); i++) {
                asked.add(clip.getItemAt(i).getUri() + " " + paths.get(clip.getItemAt(i).getUri()));
            }
            Bundle result = new Bundle();
            // Returns a PendingIntent under "result". The activity launches it as an intent
            // sender, which the shadow records with its request code.
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void deleteAsksTheSystemAndReloadsOnlyWhenAllowed() throws Exception {
        // Registering under MediaStore.AUTHORITY sends the activity's media inserts and delete
        // requests to this provider.
        MediaProvider media = Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY).get();
        FolderActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.lay_video).performClick();
        rows(activity, R.id.recycler_view_video).get(0).findViewById(R.id.lay_delete).performClick();
        // A system delete request uses code 111 and names the video's media URI together with its
        // path.
        assertEquals(111, shadow.getLastIntentSenderRequest().requestCode);
        assertEquals("content://media/external/video/media/1 " + video.getPath(), media.asked.get(0));
        // A refusal keeps every list as it was.
        shadow.callOnActivityResult(111, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows(activity, R.id.recycler_view_video).size());
        assertEquals(1, rows(activity, R.id.recycler_view_pdf).size());

        // The provider removes no files, so the test deletes the file itself before answering OK.
        // The activity then reloads from disk.
        assertTrue(video.delete());
        shadow.callOnActivityResult(111, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows(activity, R.id.recycler_view_video).size());

        activity.findViewById(R.id.lay_pdf).performClick();
        rows(activity, R.id.recycler_view_pdf).get(0).findViewById(R.id.lay_delete).performClick();
        // The PDF is the second item asked about, so its id is 2, in the files collection.
        assertEquals("content://media/external/file/2 " + pdf.getPath(), media.asked.get(1));

        activity.findViewById(R.id.lay_image).performClick();
        Screens.shot(activity, "folder_images_before_delete");
        // Row 1 is the older image because the grid lists the newest first.
        rows(activity, R.id.gridView1).get(1).findViewById(R.id.delete).performClick();
        assertEquals("content://media/external/images/media/3 " + older.getPath(), media.asked.get(2));
        assertTrue(older.delete());
        // The image request reuses code 111, and the answer reloads only the image grid's contents
        // from disk.
        shadow.callOnActivityResult(111, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        Screens.shot(activity, "folder_images_after_delete");
        assertEquals(1, rows(activity, R.id.gridView1).size());
        assertEquals(newer.getPath(), tap(activity, rows(activity, R.id.gridView1).get(0).findViewById(R.id.layout_item)).getStringExtra("Path"));
    }

    /** Below Android 11 the app asks with its own dialog and deletes the file itself. */
    @Test
    public void deleteDialogKeepsTheFileOnCancelAndDeletesOnYes() throws Exception {
        FolderActivity activity = open();
        // Index 0 is the newer PNG, the first cell.
        activity.showDeleteDialog(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete this file?", ((TextView) dialog.findViewById(R.id.tvBackDilaogTitle)).getText().toString());
        // Giving the dialog its owner lets the screenshot capture it over the activity.
        dialog.setOwnerActivity(activity);
        Screens.shot(activity, "folder_delete_dialog");
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(newer.exists());

        // Yes deletes the file directly and reloads the grid, leaving only the older image.
        activity.showDeleteDialog(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yes).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        List<View> cells = rows(activity, R.id.gridView1);
        assertEquals(1, cells.size());
        assertEquals(older.getPath(), tap(activity, cells.get(0).findViewById(R.id.layout_item)).getStringExtra("Path"));
        // No intent sender was requested, so this path never goes through the system's
        // confirmation.
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
    }
}
