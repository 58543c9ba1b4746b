package com.BribeNor.thumbnailmaker.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import c2.PageData;

import database.StickerDatabase;

import java.io.File;
import java.io.FileOutputStream;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.scale.ColorUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import video.VideoRenderer;

/**
 * The saved video's frames follow each kind of background the editor stores, with its overlay, and
 * the bundled music is cut to the video's length.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoRendererTest {
    private static final int RED = 0xFFE53935;
    private static final int BLUE = 0xFF1E88E5;

    private final Context context = RuntimeEnvironment.getApplication();

    /** Saves a sticker-free 1080x810 page with this background and renders its video at 64x48. */
    private File render(String type, String value, int blur, String overlay) throws Exception {
        PageData page = new PageData();
        page.setWidth(1080);
        page.setHeight(810);
        page.setBackgroundType(type);
        if (type.equals("COLOR")) {
            page.setColor(value);
        } else if (type.equals("GRADIENT")) {
            page.setGradient(value);
        } else if (type.equals("INSIDE_IMAGE")) {
            page.setBackgroundName(value);
        } else {
            page.setImagePath(value);
        }
        page.setBlurValue(blur);
        page.setOverlayPath(overlay);
        page.setOverlayOpacity(255);
        StickerDatabase database = StickerDatabase.getInstance(context);
        database.initialize(1);
        int id = (int) database.savePage(page);
        File video = File.createTempFile("page", ".mp4");
        new VideoRenderer().render(null, context.getResources().getIdentifier("business", "raw", context.getPackageName()),
                context, 64, 48, 320, 370, id, video.getPath());
        return video;
    }

    private static int pixel(File video, int x, int y) throws Exception {
        Picture yuv = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video)).getNativeFrame();
        Picture rgb = Picture.create(yuv.getWidth(), yuv.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(yuv.getColor(), ColorSpace.RGB).transform(yuv, rgb);
        byte[] data = rgb.getPlaneData(0);
        int i = 3 * (y * yuv.getWidth() + x);
        return Color.rgb(data[i] + 128, data[i + 1] + 128, data[i + 2] + 128);
    }

    private static void assertColor(int expected, int actual) {
        int distance = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("#%06X for #%06X", actual & 0xFFFFFF, expected & 0xFFFFFF), distance < 60);
    }

    @Test
    public void framesShowEachBackgroundKind() throws Exception {
        File gradient = render("GRADIENT", "{\"Orientation\":\"LEFT_RIGHT\",\"Color1\":" + RED + ",\"Color2\":" + BLUE + "}", 0, "");
        assertColor(RED, pixel(gradient, 1, 24));
        assertColor(BLUE, pixel(gradient, 62, 24));

        assertColor(0xFFEF9A9A, pixel(render("INSIDE_IMAGE", "mixer_1:0:0:1:1", 0, ""), 32, 24));

        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(RED);
        Canvas canvas = new Canvas(picture);
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(BLUE);
        File file = File.createTempFile("user", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File user = render("USER_IMAGE", file.getPath() + ":0.5:0:0.5:1", 0, "");
        assertColor(BLUE, pixel(user, 1, 24));
        assertColor(BLUE, pixel(user, 62, 24));
    }

    @Test
    public void overlayLiesOverTheBackgroundAndMusicIsCut() throws Exception {
        File video = render("COLOR", "E53935", 0, "filters_1");
        assertColor(0xFFE36880, pixel(video, 32, 24));

        MP4Demuxer mp4 = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video));
        DemuxerTrackMeta images = mp4.getVideoTracks().get(0).getMeta();
        assertEquals(46, images.getTotalFrames());
        assertEquals(images.getTotalDuration(), mp4.getAudioTracks().get(0).getMeta().getTotalDuration(), 0.01);
    }
}
