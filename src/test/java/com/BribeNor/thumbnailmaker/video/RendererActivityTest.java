/*
 * Tests the video screen against a real page saved in the sticker database in setUp: open()
 * launches RendererActivity for that page with the "business" music, and await() and playToEnd()
 * drive the main looper while the GL and save threads work. The music-change tests register a
 * DeviceAudio content provider whose file a deviceAudio overload sets, then changeMusic() runs the
 * picker by hand and feeds its result back. The save tests decode the written MP4 with jcodec,
 * checking track lengths, frame colours at sticker positions and the audio's tone, and count
 * entries in My creations. DeviceAudio.file is static and must be set before the provider is
 * registered.
 */
package com.BribeNor.thumbnailmaker.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c2.PageData;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.FolderActivity;
import com.BribeNor.thumbnailmaker.activity.RendererActivity;
import com.BribeNor.thumbnailmaker.activity.ShareActivity;
import com.BribeNor.thumbnailmaker.rendering.GLTextureView;
import com.msl.music.activity.SelectMusicActivity;

import database.StickerDatabase;

import drameria.ThumbnailConstants;

import ia.DrawableStickerData;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.jcodec.api.FrameGrab;
import org.jcodec.codecs.wav.WavHeader;
import org.jcodec.common.AudioCodecMeta;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.scale.ColorUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The animated preview with music, changing the music and saving the video,
 * run on the page the editor stores for its video format: a green background with a red
 * sticker, then a yellow one. The GL thread and the save task run on their own threads, so the
 * tests idle the main looper until what they wait for has happened; the animation's frames follow
 * the clock, which only the tests move on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RendererActivityTest {
    /**
     * Expected frame colours for assertColor. GREEN is the page colour that setUp stores as
     * "43A047", with full alpha.
     */
    private static final int GREEN = 0xFF43A047;
    private static final int RED = 0xFFE53935;
    private static final int YELLOW = 0xFFFDD835;

    /**
     * The Robolectric application, used for the database, system services and drawables.
     */
    private Context context;
    /**
     * Id that savePage returns for the test page; open() passes it as "templateId" and addSticker
     * uses it to attach stickers.
     */
    private int pageId;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Every media source the shadow player opens reports 2500 ms of duration and no
        // preparation delay, so the music lasts as long as the 2.5 s animation.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        // 0x20000 is OpenGL ES 2.0 in ConfigurationInfo's encoding (major version in the high 16
        // bits). The activity needs it to play the preview.
        setGlEsVersion(0x20000);
        PageData page = new PageData();
        page.setTemplateType("TEMP");
        // 1080x810 is 4:3, the same shape as the 320x240 preview and video frames the tests
        // expect.
        page.setWidth(1080);
        page.setHeight(810);
        page.setBackgroundType("COLOR");
        page.setColor("43A047");
        // The editor's background type, which it stores with the page just before opening the video.
        ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.COLOR;
        page.setRatio("4:3-0:0");
        StickerDatabase database = StickerDatabase.getInstance(context);
        database.initialize(1);
        // savePage returns a long; the cast assumes the row id fits an int.
        pageId = (int) database.savePage(page);
        // Sticker 0 is placed at x=100 and sticker 1 at x=600, one after the other; see addSticker
        // for the resulting boxes.
        addSticker(database, 0, "sticker_1", 100);
        addSticker(database, 1, "sticker_2", 600);
    }

    /**
     * Stores one 300x300 sticker whose y is two thirds of x. For x=100, y≈66.7; for x=600, y=400.
     * At the 320/1080 scale of the output, these become roughly (30,20)-(119,109) and
     * (178,119)-(267,207), which contain the probe pixels (74,74) and (222,163).
     */
    private void addSticker(StickerDatabase database, int index, String name, float x) {
        DrawableStickerData sticker = new DrawableStickerData();
        sticker.setPageId(pageId);
        sticker.setIndex(index);
        sticker.setPath(name);
        sticker.setSource("Local");
        sticker.setX(x);
        sticker.setY(x * 2 / 3);
        sticker.setWidth(300);
        sticker.setHeight(300);
        database.updateDrawableItem(sticker);
    }

    /**
     * Sets the GLES version the ActivityManager shadow reports. withoutGles2 calls it again after
     * setUp to lower it to 1.0.
     */
    private void setGlEsVersion(int version) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /**
     * setup() runs create, start, resume and visible. "audioResId" picks the starting music, which
     * later code calls "business".
     */
    private ActivityController<RendererActivity> open() {
        Intent intent = new Intent(context, RendererActivity.class).putExtra("templateId", pageId).putExtra("audioResId", "business");
        return Robolectric.buildActivity(RendererActivity.class, intent).setup();
    }

    /**
     * Polls up to 3000 times with 20 ms sleeps (about 60 s) and idles the main looper each round,
     * so results posted from other threads get handled. It fails with "timed out" once the limit
     * is reached.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 3000);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lets the clock run past the animation's 2.5 s, to its end. */
    private static void playToEnd(Activity activity) throws InterruptedException {
        // Moves the looper clock by 3 s, past the 2500 ms set in setUp. The end of playback is
        // then seen through the replay button becoming visible.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        await(() -> shown(activity, R.id.btn_replay));
    }

    /**
     * Reads the activity's private "mediaPlayer" field by reflection. The tests expect it to be
     * null when GLES 2 is missing and after destroy.
     */
    private static MediaPlayer player(Activity activity) {
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    private static GLTextureView preview(Activity activity) {
        return activity.findViewById(R.id.textureView);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Works only when the view's background is a BitmapDrawable. The mute tests compare its bitmap
     * with R.drawable.mute.
     */
    private static Bitmap background(Activity activity, int id) {
        return ((BitmapDrawable) activity.findViewById(id).getBackground()).getBitmap();
    }

    @Test
    public void previewPlaysTheDesignWithLoopingMusicThenOffersReplay() throws Exception {
        ActivityController<RendererActivity> controller = open();
        RendererActivity activity = controller.get();
        // Grabbed right after setup, while the loading dialog is the latest dialog, so later
        // dialogs can't replace it.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> player(activity).isPlaying());
        assertTrue(player(activity).isLooping());
        assertTrue(preview(activity).isPlaying());
        // Once the music is playing, the loading message has already reached 100%.
        assertEquals("(100%) Preparing", ((TextView) loading.findViewById(R.id.loading_message)).getText().toString());
        await(() -> !loading.isShowing());
        // The preview is 320x240 wide and high, the 4:3 size the saved video frames have too.
        assertEquals(320, preview(activity).getLayoutParams().width);
        assertEquals(240, preview(activity).getLayoutParams().height);
        assertFalse(shown(activity, R.id.btn_replay));
        assertTrue(Screens.texts(activity.getWindow().getDecorView()).containsAll(List.of("Change music", "Save video")));
        Screens.shot(activity, "video-preview");

        playToEnd(activity);
        assertFalse(preview(activity).isPlaying());
        assertFalse(player(activity).isPlaying());
        Screens.shot(activity, "video-preview-end");

        activity.findViewById(R.id.btn_replay).performClick();
        await(() -> player(activity).isPlaying() && !shown(activity, R.id.btn_replay));
        assertTrue(preview(activity).isPlaying());

        // Each click toggles the volume: 0 with the mute image shown, then back to 1.
        View mute = activity.findViewById(R.id.mute);
        mute.performClick();
        assertEquals(0f, shadowOf(player(activity)).getLeftVolume(), 0f);
        assertTrue(background(activity, R.id.mute).sameAs(((BitmapDrawable) context.getDrawable(R.drawable.mute)).getBitmap()));
        mute.performClick();
        assertEquals(1f, shadowOf(player(activity)).getLeftVolume(), 0f);

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        // After the full lifecycle teardown the activity must have released its player and cleared
        // the field.
        controller.pause().stop().destroy();
        assertNull(player(activity));

    }

    @Test
    public void leavingTheScreenHoldsAnimationAndMusicUntilReplay() throws Exception {
        ActivityController<RendererActivity> controller = open();
        RendererActivity activity = controller.get();
        await(() -> player(activity).isPlaying());
        // Pausing stops the music and the animation and shows replay. Resuming, even with a second
        // of clock time passed, leaves both stopped until replay is clicked.
        controller.pause();
        assertFalse(player(activity).isPlaying());
        assertFalse(preview(activity).isPlaying());
        assertTrue(shown(activity, R.id.btn_replay));
        controller.resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(player(activity).isPlaying());
        assertFalse(preview(activity).isPlaying());
        activity.findViewById(R.id.btn_replay).performClick();
        await(() -> player(activity).isPlaying());
    }

    @Test
    public void withoutGles2TheScreenSaysErrorAndCloses() {
        // GLES 1.0 is below what the preview needs, so the activity shows "Error" and finishes
        // before it creates a player.
        setGlEsVersion(0x10000);
        RendererActivity activity = open().get();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(player(activity));
    }

    /** The device's audio as the media store serves it: one file, "Device song". */
    public static class DeviceAudio extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance itself. The deviceAudio helpers
         * set this before registering the provider, and openFile serves whatever it points to.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI, projection, selection and order, and always returns a single row.
            // Its _id 7 is the id the picked song's URI ends in.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title"});
            cursor.addRow(new Object[]{7, "Device song"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Reports WAV for every URI, even when the file is an MP3, M4A or raw bytes.
            return "audio/x-wav";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    /** Puts a device audio file in place: a 1 s 16 kHz stereo WAV, or other bytes when wav is false. */
    private static void deviceAudio(boolean wav) throws Exception {
        // With wav false, the file gets an .mp3 name but holds only 64000 zero bytes and no
        // header. The failed-save test relies on this file to make saving fail.
        DeviceAudio.file = File.createTempFile("song", wav ? ".wav" : ".mp3");
        try (FileChannel out = new FileOutputStream(DeviceAudio.file).getChannel()) {
            if (wav) {
                // 16-bit stereo at 16 kHz is 4 bytes per frame, so the 64000 zero bytes written
                // next are 16000 frames, one second of silence.
                WavHeader.createWavHeader(AudioFormat.STEREO_S16_LE(16000), 16000).write(out);
            }
            out.write(ByteBuffer.allocate(64000));
        }
        Robolectric.setupContentProvider(DeviceAudio.class, "media");
    }

    /** Puts a song from src/test/data in place as the device audio file. */
    private static void deviceAudio(String name) throws Exception {
        // Relative to the working directory, so the tests must run from the module root.
        DeviceAudio.file = new File("src/test/data", name);
        Robolectric.setupContentProvider(DeviceAudio.class, "media");
    }

    /** Picks "Device song" in the music picker that rel_change_audio opens, and hands the result back. */
    private static void changeMusic(RendererActivity activity) {
        activity.findViewById(R.id.rel_change_audio).performClick();
        // Robolectric records started activities instead of launching them. The test builds the
        // picker from the recorded intent and passes its result back with receiveResult.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectMusicActivity.class.getName(), request.getComponent().getClassName());
        SelectMusicActivity picker = Robolectric.buildActivity(SelectMusicActivity.class, request).setup().get();
        View song = null;
        // Keeps the last touchable TextView whose text is exactly "Device song".
        for (View view : picker.getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals("Device song")) {
                song = view;
            }
        }
        song.performClick();
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void changedMusicPlaysFromTheStartAndKeepsMute() throws Exception {
        deviceAudio(true);
        RendererActivity activity = open().get();
        await(() -> player(activity).isPlaying());
        // Mute is switched on before the change, to check that the new player inherits the zero
        // volume.
        activity.findViewById(R.id.mute).performClick();
        MediaPlayer business = player(activity);
        changeMusic(activity);
        MediaPlayer song = player(activity);
        // The new player's source is the media store URI of row 7, served by DeviceAudio.
        assertEquals(DataSource.toDataSource(context, Uri.parse("content://media/external/audio/media/7")), shadowOf(song).getDataSource());
        assertEquals(0f, shadowOf(song).getLeftVolume(), 0f);
        // END means the previous player was released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(business).getState());
        await(() -> song.isPlaying());
        assertTrue(background(activity, R.id.mute).sameAs(((BitmapDrawable) context.getDrawable(R.drawable.mute)).getBitmap()));

        // After the animation has ended, a music change must not start playback again.
        playToEnd(activity);
        changeMusic(activity);
        ShadowLooper.idleMainLooper();
        assertFalse(player(activity).isPlaying());
    }

    private static Bitmap frame(File video, int index) throws Exception {
        // Seeks to the exact frame and takes it in its native YUV form, then converts it to RGB.
        Picture yuv = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video)).seekToFramePrecise(index).getNativeFrame();
        Picture rgb = Picture.create(yuv.getWidth(), yuv.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(yuv.getColor(), ColorSpace.RGB).transform(yuv, rgb);
        byte[] data = rgb.getPlaneData(0);
        int[] pixels = new int[yuv.getWidth() * yuv.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            // jcodec's Picture stores each sample shifted down by 128, so adding 128 restores
            // 0..255. For example, -128 becomes 0 and 127 becomes 255.
            pixels[i] = Color.rgb(data[3 * i] + 128, data[3 * i + 1] + 128, data[3 * i + 2] + 128);
        }
        return Bitmap.createBitmap(pixels, yuv.getWidth(), yuv.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private static void assertColor(int expected, int actual) {
        // Sum of per-channel differences, which must stay under 60 to allow for compression.
        // Example: GREEN is (67,160,71); an actual (80,150,70) gives 13+10+1=24 and passes.
        int distance = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("#%06X for #%06X", actual & 0xFFFFFF, expected & 0xFFFFFF), distance < 60);
    }

    /** Changes the music to the device's song, saves the video and returns the share screen's intent. */
    private Intent saveWithDeviceSong() throws Exception {
        RendererActivity activity = open().get();
        await(() -> player(activity).isPlaying());
        changeMusic(activity);
        activity.findViewById(R.id.rel_save_video).performClick();
        // One-element array, because the lambda below can't assign a local variable. Each poll
        // consumes the next started intent; the picker's intent was already taken in changeMusic.
        Intent[] share = new Intent[1];
        await(() -> (share[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ShareActivity.class.getName(), share[0].getComponent().getClassName());
        return share[0];
    }

    /** The number of videos that My creations lists. */
    private static int videosInMyCreations() throws Exception {
        // Opens My creations fresh each time, so the count reflects the files saved so far.
        FolderActivity creations = Robolectric.buildActivity(FolderActivity.class).setup().get();
        creations.findViewById(R.id.lay_video).performClick();
        RecyclerView videos = creations.findViewById(R.id.recycler_view_video);
        await(() -> videos.getAdapter() != null);
        Screens.shot(creations, "video-in-my-creations");
        return videos.getAdapter().getItemCount();
    }

    @Test
    public void savedVideoHoldsTheAnimationAndTheChosenMusic() throws Exception {
        deviceAudio(true);
        Intent share = saveWithDeviceSong();
        assertTrue(share.getBooleanExtra("is_video", false));
        assertEquals("Video", share.getStringExtra("saveType"));
        // An empty string, not null, for this extra.
        assertEquals("", share.getStringExtra("pathWithoutWatermark"));
        assertEquals("Save", ShadowToast.getTextOfLatestToast());
        File video = new File(share.getStringExtra("Path"));
        // The video is written to a folder named ThumbnailMaker.
        assertEquals("ThumbnailMaker", video.getParentFile().getName());
        assertTrue(video.getName().endsWith(".mp4"));

        MP4Demuxer mp4 = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video));
        DemuxerTrackMeta images = mp4.getVideoTracks().get(0).getMeta();
        DemuxerTrackMeta sound = mp4.getAudioTracks().get(0).getMeta();
        // Frames 0, 30 and 75 are checked below as the first, a middle and the last of these 76.
        assertEquals(76, images.getTotalFrames());
        assertEquals(16000, sound.getAudioCodecMeta().getSampleRate());
        assertEquals(2, sound.getAudioCodecMeta().getChannelCount());
        // The audio track must match the video's length within 0.01 s.
        assertEquals(images.getTotalDuration(), sound.getTotalDuration(), 0.01);

        Bitmap first = frame(video, 0);
        Bitmap middle = frame(video, 30);
        Bitmap last = frame(video, 75);
        assertEquals(320, last.getWidth());
        assertEquals(240, last.getHeight());
        // The first frame shows only background at sticker 0's spot. The middle frame has sticker
        // 0 but not yet sticker 1. The last frame has both, and the corner (5,235) stays green.
        assertColor(GREEN, first.getPixel(74, 74));
        assertColor(RED, middle.getPixel(74, 74));
        assertColor(GREEN, middle.getPixel(222, 163));
        assertColor(RED, last.getPixel(74, 74));
        assertColor(YELLOW, last.getPixel(222, 163));
        assertColor(GREEN, last.getPixel(5, 235));
        com.BribeNor.thumbnailmaker.EditorSupport.keep(last, "video-last-frame");

        assertEquals(1, videosInMyCreations());
    }

    /**
     * The first channel's tone, from its swings past +-1000 in the music's first 0.4 s (the songs
     * are a 0.5 s 440 Hz tone, looped, after the MP3 encoder's silent start).
     */
    private static double toneFrequency(DemuxerTrack sound) throws Exception {
        // Collects every packet of the track and reads the bytes as 16-bit PCM in the codec's byte
        // order.
        AudioCodecMeta meta = sound.getMeta().getAudioCodecMeta();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (Packet packet; (packet = sound.nextFrame()) != null; ) {
            bytes.write(NIOUtils.toArray(packet.getData()));
        }
        ByteBuffer pcm = ByteBuffer.wrap(bytes.toByteArray()).order(meta.getEndian());
        // Bytes per frame of all channels. Reading at i*frameBytes takes only the first channel's
        // sample.
        int frameBytes = 2 * meta.getChannelCount();
        int sign = 0, swings = 0, first = -1, last = -1;
        // Scans sampleRate*2/5 frames, which is 0.4 s. A swing is counted each time the sign flips
        // on a sample louder than ±1000. The first loud sample counts too, since sign starts at 0.
        for (int i = 0; i < meta.getSampleRate() * 2 / 5; i++) {
            short value = pcm.getShort(i * frameBytes);
            if (Math.abs(value) > 1000 && Integer.signum(value) != sign) {
                sign = Integer.signum(value);
                first = first < 0 ? i : first;
                last = i;
                swings++;
            }
        }
        // More than 100 swings makes sure a real tone was found, not noise or silence.
        assertTrue(swings > 100);
        // Each cycle has two swings, so (swings-1)/2 cycles fit in last-first samples. Example at
        // 22050 Hz: 177 swings spread over 4410 samples gives 88*22050/4410 = 440 Hz.
        return (swings - 1) / 2.0 * meta.getSampleRate() / (last - first);
    }

    /** The MP3 begins with an ID3 tag that holds cover art, as songs on a device do; the M4A holds AAC. */
    @Test
    public void savedVideoCarriesAnMp3OrAacSong() throws Exception {
        // Each row holds a file in src/test/data and the sample rate and channel count the saved
        // audio track must keep.
        String[][] songs = {{"song.mp3", "22050", "1"}, {"song.m4a", "24000", "2"}};
        for (int i = 0; i < songs.length; i++) {
            deviceAudio(songs[i][0]);
            File video = new File(saveWithDeviceSong().getStringExtra("Path"));
            MP4Demuxer mp4 = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video));
            DemuxerTrack sound = mp4.getAudioTracks().get(0);
            assertEquals(Integer.parseInt(songs[i][1]), sound.getMeta().getAudioCodecMeta().getSampleRate());
            assertEquals(Integer.parseInt(songs[i][2]), sound.getMeta().getAudioCodecMeta().getChannelCount());
            assertEquals(mp4.getVideoTracks().get(0).getMeta().getTotalDuration(), sound.getMeta().getTotalDuration(), 0.01);
            assertEquals(440, toneFrequency(sound), 15);
            // Both saves happen in the same test, so the count grows by one per row.
            assertEquals(i + 1, videosInMyCreations());
        }
    }

    @Test
    public void failedSaveDeletesTheFileAndSaysSo() throws Exception {
        deviceAudio(false);
        RendererActivity activity = open().get();
        await(() -> player(activity).isPlaying());
        changeMusic(activity);
        activity.findViewById(R.id.rel_save_video).performClick();
        await(() -> "The video could not be saved".equals(ShadowToast.getTextOfLatestToast()));
        // No share screen may open after a failure.
        assertNull(shadowOf(activity).getNextStartedActivity());
        File folder = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MOVIES), "ThumbnailMaker");
        // The folder must exist but hold no file, so the partly written video has been removed.
        String[] files = folder.list();
        assertNotNull(files);
        assertEquals(0, files.length);
    }
}
