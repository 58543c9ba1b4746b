/*
 * Robolectric tests for the share screen. Each test opens ShareActivity in one of two ways:
 * directly, with an intent carrying the file path, a video flag, a save type and a clean-copy
 * path, or by tapping the first row of a My creations tab. It then checks the preview views, the
 * details line and the intents the buttons start. Each test writes its own input files through
 * FolderActivityTest helpers or AppUtils. MainActivity.consentManager is cleared before every
 * test, and the purchase flag is reset after every test. The watermark swap is driven through
 * onActivityResult with the purchase request code, and the marked file's bytes are compared before
 * and after.
 */
package com.BribeNor.thumbnailmaker.folder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.FolderActivity;
import com.BribeNor.thumbnailmaker.activity.MainActivity;
import com.BribeNor.thumbnailmaker.activity.ShareActivity;
import com.msl.iaplibrary.activity.PurchasePremiumActivity;

import drameria.AppUtils;
import drameria.PulseAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The share screen: previews each kind of saved file, shares it, swaps in the clean copy for a
 * paying user, and runs the feedback prompt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    /** No Home screen was opened here, so no shared native ad is left from another test. */
    @Before
    public void noHome() {
        // The field is static, so without this a value left by an earlier test in the same process
        // would still be there.
        MainActivity.consentManager = null;
    }

    /**
     * Runs after every test, so a test that turns the purchased flag on cannot make a later test
     * see a paid user.
     */
    @After
    public void unpaid() {
        d7.c_2.setPurchasedForTest(false);
    }

    /**
     * Builds the intent ShareActivity reads. Path is the file shown and shared, and is_video
     * selects the video player. The last two extras give the save type and the path of the copy
     * without a watermark. Tests that don't use them pass empty strings.
     */
    static ShareActivity open(String path, boolean video, String saveType, String clean) {
        return start(new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("Path", path)
                .putExtra("is_video", video).putExtra("saveType", saveType).putExtra("pathWithoutWatermark", clean));
    }

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper
     * afterwards runs anything posted during setup before the test reads the views.
     */
    static ShareActivity start(Intent intent) {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the first file of a My creations tab, as the user does. */
    static ShareActivity fromMyCreations(int tab, int list, int row) {
        // Clicking the tab shows that tab's list. Tapping row 0 yields the intent the folder
        // screen would start, and that intent is launched here.
        FolderActivity folder = FolderActivityTest.open();
        folder.findViewById(tab).performClick();
        return start(FolderActivityTest.tap(folder, FolderActivityTest.rows(folder, list).get(0).findViewById(row)));
    }

    /**
     * Reads a TextView's text as a String so it can be compared with assertEquals.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a ButterKnife-wired view and returns what it started. */
    static Intent click(ShareActivity activity, int id) {
        // Idling runs anything the click posted. getNextStartedActivity then returns and removes
        // the next recorded start, so each call consumes one intent; it gives null if nothing was
        // started.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent a chooser offers, checked to carry the file's content uri. */
    static Intent shared(Intent chooser, File file) throws Exception {
        // Share starts a chooser that wraps an ACTION_SEND intent. The file travels as a content
        // uri under the app's provider authority, and its path must equal the file's canonical
        // path, which ties the shared uri to this exact file.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.BribeNor.thumbnailmaker.provider", uri.getAuthority());
        assertEquals(file.getCanonicalPath(), uri.getPath());
        return send;
    }

    @Test
    public void previewsAnImageAndSharesIt() throws Exception {
        // The details line is expected to read 90*60 for this picture. The size uses integer
        // division by 1024, so a 1500-byte file would read "Size - 1 kb".
        File image = FolderActivityTest.image(Color.BLUE, "PNG", 1000L);
        // lay_image switches to the images tab, gridView1 is that tab's list and layout_item is
        // the row view that gets tapped.
        ShareActivity activity = fromMyCreations(R.id.lay_image, R.id.gridView1, R.id.layout_item);
        Screens.shot(activity, "share_image");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView).getVisibility());
        assertEquals("PNG - 90*60 Size - " + image.length() / 1024 + " kb", text(activity, R.id.txt_imageDetails));
        // Opening from My creations leaves the remove-watermark row hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.lay_RemoveWatermark).getVisibility());
        assertEquals("image/*", shared(click(activity, R.id.share), image).getType());

        // A second file, opened directly, shows that the format in the details line follows the
        // file. Only the prefix is compared because the size differs.
        File jpeg = FolderActivityTest.image(Color.RED, "JPEG", 1000L);
        assertTrue(text(open(jpeg.getPath(), false, "", ""), R.id.txt_imageDetails).startsWith("JPEG - 90*60 Size - "));
    }

    @Test
    public void previewsAPdfPageAndSharesIt() throws Exception {
        // The PDF goes into the ThumbnailMaker PDF folder under Downloads so that the PDF tab
        // lists it. Its page is drawn red so the preview can be checked by colour.
        File pdf = FolderActivityTest.pdf(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "ThumbnailMaker PDF/ThumbnailMakerPDF-1.pdf"), Color.RED);
        ShareActivity activity = fromMyCreations(R.id.lay_pdf, R.id.recycler_view_pdf, R.id.cont);
        Screens.shot(activity, "share_pdf");
        ImageView page = activity.findViewById(R.id.pdfview);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imageView).getVisibility());
        // The page is rendered as a bitmap into pdfview. A point 60 pixels in from the left and
        // bottom edges must show the red the page was drawn with.
        Bitmap bitmap = ((BitmapDrawable) page.getDrawable()).getBitmap();
        assertEquals(Color.RED, bitmap.getPixel(60, bitmap.getHeight() - 60));
        assertEquals("PDF Size - " + pdf.length() / 1024 + " kb", text(activity, R.id.txt_imageDetails));
        assertEquals("application/pdf", shared(click(activity, R.id.share), pdf).getType());
    }

    /** A video opened from My creations plays and pauses on a tap and can be shared. */
    @Test
    public void playsAVideoOnTapAndSharesIt() throws Exception {
        // The file is written at AppUtils.getOutputPath so the video tab picks it up. 3000 zero
        // bytes give 3000 / 1024 = 2, which is the "2 kb" expected below.
        File video = new File(AppUtils.getOutputPath());
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[3000]);
        }
        // A zero-filled file has no real metadata, so the shadow retriever is told width 640 and
        // height 360 for this path; these come out as 640*360 in the details line.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShareActivity activity = fromMyCreations(R.id.lay_video, R.id.recycler_view_video, R.id.cont);
        Screens.shot(activity, "share_video");
        VideoView player = activity.findViewById(R.id.video_loader);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_video_view).getVisibility());
        assertEquals(video.getPath(), shadowOf(player).getVideoPath());
        assertEquals("MP4 - 640*360 Size - 2 kb", text(activity, R.id.txt_imageDetails));

        // The first tap starts playback and hides the play icon. The second pauses playback and
        // shows the icon again.
        tap(player);
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        assertEquals(View.GONE, activity.findViewById(R.id.icon_video_play).getVisibility());
        tap(player);
        assertEquals(ShadowVideoView.PAUSE, shadowOf(player).getCurrentVideoState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.icon_video_play).getVisibility());
        shared(click(activity, R.id.share), video);
    }

    /**
     * Sends a down and, 50 ms later, an up at (10, 10) so the view sees a short tap. The main
     * looper then advances 500 ms so delayed tap handling runs before the state is read.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void removeWatermarkKeepsTheMarkedImageUntilPaidThenSwapsInTheCleanCopy() throws Exception {
        // The same 200*120 yellow bitmap is saved twice. saveImageCopy stores it plain as the
        // clean copy, and saveImage stores it with a watermark added as the marked file the screen
        // shows.
        Bitmap picture = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.YELLOW);
        File clean = new File(AppUtils.saveImageCopy(RuntimeEnvironment.getApplication(), picture, "PNG"));
        File marked = new File(AppUtils.saveImage(RuntimeEnvironment.getApplication(),
                AppUtils.addWatermark(RuntimeEnvironment.getApplication(), picture, AppUtils.createWatermark(RuntimeEnvironment.getApplication(), 200, 1f)), "PNG"));
        byte[] cleanBytes = Files.readAllBytes(clean.toPath());
        byte[] markedBytes = Files.readAllBytes(marked.toPath());
        // Confirms the clean copy was written with content before its bytes stand in for the
        // expected result later.
        assertNotEquals(cleanBytes.length, 0);
        ShareActivity activity = open(marked.getPath(), false, "PNG", clean.getPath());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_RemoveWatermark).getVisibility());
        Screens.shot(activity, "share_remove_watermark");

        ShadowActivity shadow = shadowOf(activity);
        // The click starts the purchase screen for a result with request code 1923, and the later
        // callOnActivityResult reuses that code.
        activity.findViewById(R.id.lay_RemoveWatermark).performClick();
        ShadowActivity.IntentForResult purchase = shadow.getNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals(1923, purchase.requestCode);
        // A cancelled purchase while still unpaid must leave the marked file unchanged byte for
        // byte and must keep the clean copy.
        shadow.receiveResult(purchase.intent, Activity.RESULT_CANCELED, null);
        assertArrayEquals(markedBytes, Files.readAllBytes(marked.toPath()));
        assertTrue(clean.exists());

        // Once the flag says paid, the callback swaps even with RESULT_CANCELED, so the swap
        // depends on the purchase state and not on the result code. The marked path then holds the
        // clean bytes, the clean file is deleted and lay_bottom is hidden.
        d7.c_2.setPurchasedForTest(true);
        shadow.callOnActivityResult(1923, Activity.RESULT_CANCELED, null);
        assertArrayEquals(cleanBytes, Files.readAllBytes(marked.toPath()));
        assertFalse(clean.exists());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_bottom).getVisibility());
    }

    @Test
    public void paidUserGetsNoAdsAndNoRemoveWatermark() {
        // Set before the screen opens, so the paid state is already in place during setup.
        d7.c_2.setPurchasedForTest(true);
        File image = FolderActivityTest.image(Color.BLUE, "PNG", 1000L);
        ShareActivity activity = open(image.getPath(), false, "PNG", image.getPath());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_RemoveWatermark).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_bottom).getVisibility());
        // A newly opened folder screen also hides its adView for a paid user.
        assertEquals(View.GONE, FolderActivityTest.open().findViewById(R.id.adView).getVisibility());
    }

    /** A paid PDF puts the clean copy, kept in the app's files, in the marked one's place, and Share sends it. */
    @Test
    public void paidPdfSharesTheCleanCopy() throws Exception {
        // The clean copy sits under Originals in the app's files dir and the marked copy in the
        // public PDF folder. Green and red pages tell them apart after the swap.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ThumbnailMaker PDF");
        File clean = FolderActivityTest.pdf(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Originals/ThumbnailMakerPDF-1.pdf"), Color.GREEN);
        File marked = FolderActivityTest.pdf(new File(folder, "ThumbnailMakerPDF-2.pdf"), Color.RED);
        byte[] cleanBytes = Files.readAllBytes(clean.toPath());
        ShareActivity activity = open(marked.getPath(), false, "PDF", clean.getPath());
        d7.c_2.setPurchasedForTest(true);
        // RESULT_OK with the purchase code triggers the swap. The preview must then show the green
        // page, which means it is rendered again from the replaced file.
        shadowOf(activity).callOnActivityResult(1923, Activity.RESULT_OK, null);
        assertFalse(clean.exists());
        assertArrayEquals(cleanBytes, Files.readAllBytes(marked.toPath()));
        Bitmap page = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.pdfview)).getDrawable()).getBitmap();
        assertEquals(Color.GREEN, page.getPixel(60, page.getHeight() - 60));
        // Share still sends the marked path, which now holds the clean bytes.
        shared(click(activity, R.id.share), marked);
    }

    @Test
    public void facesFillTheHelpTextsAndRateClickActsOnTheChosenOne() throws Exception {
        // With an empty save type and clean path the rate button starts out hidden.
        ShareActivity activity = open(FolderActivityTest.image(Color.BLUE, "PNG", 1000L).getPath(), false, "", "");
        assertEquals(View.GONE, activity.findViewById(R.id.rateClick).getVisibility());

        // Each row holds a face view id name, then the string names expected in information1,
        // information2, rateText and the mail body. Both views and strings are looked up by name,
        // so one loop covers the bad and the good face.
        String[][] levels = {{"bad", "need_help", "feedback", "ask_for_help", "txt_help"},
                {"good", "give_suggestions", "feature", "send", "freedback"}};
        for (String[] level : levels) {
            click(activity, activity.getResources().getIdentifier(level[0], "id", activity.getPackageName()));
            assertEquals(string(activity, level[1]), text(activity, R.id.information1));
            assertEquals(string(activity, level[2]), text(activity, R.id.information2));
            assertEquals(string(activity, level[3]), text(activity, R.id.rateText));
            activity.findViewById(R.id.rateClick).performClick();
            ShadowLooper.idleMainLooper();
            // Both faces start a mail chooser for a result with request code 9999, addressed
            // through a mailto uri to the emailSupport string and carrying the face's help text.
            ShadowActivity.IntentForResult mail = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(9999, mail.requestCode);
            Intent send = mail.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("mailto", send.getData().getScheme());
            assertEquals(activity.getString(R.string.emailSupport), send.getData().getSchemeSpecificPart());
            assertEquals(string(activity, level[4]), send.getStringExtra(Intent.EXTRA_TEXT));
        }
        Screens.shot(activity, "share_feedback_good");
        // The good face was chosen last in the loop, so its label keeps the box2 colour.
        assertEquals(activity.getColor(R.color.box2), ((TextView) activity.findViewById(R.id.goodText)).getCurrentTextColor());

        // The excellent face changes the action to rating, so the rate button opens the app's
        // store page instead of a mail.
        click(activity, R.id.excellent);
        assertEquals(string(activity, "give_five_stars"), text(activity, R.id.rateText));
        activity.findViewById(R.id.rateClick).performClick();
        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("http://play.google.com/store/apps/details?id=com.BribeNor.thumbnailmaker", store.intent.getDataString());

        // Coming back from the store, even cancelled, hides the feedback panel and stores
        // helpAndFeedback = true in the default shared preferences.
        shadowOf(activity).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, activity.findViewById(R.id.lay_helpAndFeedback).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("helpAndFeedback", false));
        activity.finish();
        ShadowChoreographer.setPaused(true);  // frames follow the clock, so the pulse can be seen
        // A new share screen reads the stored flag and keeps the feedback panel hidden from the
        // start.
        ShareActivity again = open(FolderActivityTest.image(Color.RED, "JPEG", 1000L).getPath(), false, "", "");
        assertEquals(View.GONE, again.findViewById(R.id.lay_helpAndFeedback).getVisibility());
        // 25 frames of 16 ms, 400 ms in all, give the pulse animation time to scale every face
        // above 1.
        for (int frame = 0; frame < 25; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(PulseAnimator.getInstance().animating);
        for (int face : new int[]{R.id.badImage, R.id.goodImage, R.id.excellentImage}) {
            assertTrue(again.findViewById(face).getScaleX() > 1f);
        }
    }

    /**
     * Resolves a string resource by name so the table above can hold names. An unknown name gives
     * id 0, and getString then throws.
     */
    private static String string(Activity activity, String name) {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    @Test
    public void moreAppsDoneAndBack() throws Exception {
        ShareActivity activity = open(FolderActivityTest.image(Color.BLUE, "PNG", 1000L).getPath(), false, "", "");
        // More apps opens the developer page on the store, built from the moreApp string.
        Intent page = click(activity, R.id.more_apps);
        assertEquals("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.moreApp), page.getDataString());
        // Done goes back to MainActivity. Masking the flags tests the CLEAR_TOP bit alone, since
        // other bits may be set.
        Intent home = click(activity, R.id.fabDone);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Back finishes the share screen.
        click(activity, R.id.fabBack);
        assertTrue(activity.isFinishing());
    }
}
