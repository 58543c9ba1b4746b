/*
 * Runs under Robolectric with native graphics so that views really draw into bitmaps. Each test
 * gets an editor from the EditorSupport helpers and passes it to video(). video() captures the
 * canvas view, clicks through the save flow and renders the design with VideoRenderer into a
 * temporary MP4. It then decodes the first frame with JCodec, converts it to RGB and compares four
 * sample points with the captured canvas. The second test also reads the MP4's tracks to check the
 * frame count and that the audio lasts exactly as long as the video.
 */
package com.BribeNor.thumbnailmaker.video;

import static com.BribeNor.thumbnailmaker.EditorSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;

import java.io.File;
import java.util.Arrays;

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
import org.robolectric.annotation.GraphicsMode;

import video.VideoRenderer;

/**
 * The saved video's first frame shows the design's background as the editor canvas does, for each
 * kind of background, with blur and overlay; the bundled music is cut to the video's length.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoRendererTest {

    /**
     * Saves the editor's design as a video (Save, Video, Original: the page RendererActivity gets),
     * renders it at 64 px wide as RendererActivity's save does, and checks that its first frame
     * shows the canvas at points clear of the watermark.
     */
    private static File video(ThumbnailMakerActivity editor) throws Exception {
        View canvas = editor.findViewById(R.id.mSetUpView);
        Bitmap shown = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        // The canvas is captured before the save clicks, so the reference is the design as the
        // editor shows it at that moment.
        canvas.draw(new Canvas(shown));
        for (int id : new int[] {R.id.mSave, R.id.lay_Video, R.id.lay_Original, R.id.lay_Save}) {
            click(editor, id);
        }
        // The intent the save flow would start; only its templateId extra is read, and that gives
        // 0 when the extra is absent.
        Intent renderer = shadowOf(editor).getNextStartedActivity();
        File video = File.createTempFile("page", ".mp4");
        int width = 64;
        // Keeps the canvas aspect ratio at 64 px wide, and & ~1 (which binds looser than * and /)
        // clears the low bit to make the height even; e.g. a 1080×1920 canvas gives 64*1920/1080 =
        // 113, then 112.
        int height = 64 * canvas.getHeight() / canvas.getWidth() & ~1;
        // getIdentifier gives 0 when no raw resource named business exists in the package.
        new VideoRenderer().render(null, editor.getResources().getIdentifier("business", "raw", editor.getPackageName()),
                editor, width, height, 320, 370, renderer.getIntExtra("templateId", 0), video.getPath());
        // The frame comes back in the decoder's own colour space, which the next two lines convert
        // to packed RGB at the render size.
        Picture yuv = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video)).getNativeFrame();
        Picture rgb = Picture.create(width, height, ColorSpace.RGB);
        ColorUtil.getTransform(yuv.getColor(), ColorSpace.RGB).transform(yuv, rgb);
        byte[] data = rgb.getPlaneData(0);
        for (float[] at : new float[][] {{0.25f, 0.25f}, {0.75f, 0.25f}, {0.25f, 0.75f}, {0.75f, 0.75f}}) {
            // Offset of the sample's first byte in a plane of 3 bytes per pixel; e.g. (0.25, 0.75)
            // in a 64×112 frame is row 84, column 16, so i = 3*(84*64+16) = 16176.
            int i = 3 * ((int) (at[1] * height) * width + (int) (at[0] * width));
            // JCodec keeps samples as signed bytes shifted down by 128, so adding 128 brings each
            // channel back to 0 to 255.
            int frame = Color.rgb(data[i] + 128, data[i + 1] + 128, data[i + 2] + 128);
            // The same relative point in the captured canvas, which is usually larger than the 64
            // px frame.
            int expected = shown.getPixel((int) (at[0] * shown.getWidth()), (int) (at[1] * shown.getHeight()));
            // Sum of the three channel differences, which must stay under 60 to allow for scaling
            // and compression; e.g. #F00808 against #FF0000 gives 15+8+8 = 31 and passes.
            int distance = Math.abs(Color.red(expected) - Color.red(frame)) + Math.abs(Color.green(expected) - Color.green(frame))
                    + Math.abs(Color.blue(expected) - Color.blue(frame));
            assertTrue(String.format("#%06X for #%06X at %s", frame & 0xFFFFFF, expected & 0xFFFFFF, Arrays.toString(at)), distance < 60);
        }
        return video;
    }

    @Test
    public void framesShowEachBackgroundKindAsTheCanvasDoes() throws Exception {
        // Gallery choices: 6 ratios, then colours (red is the third), gradients, bundled backgrounds.
        video(fromHome(8));
        video(fromHome(4, 14));
        video(fromHome(18));
    }

    @Test
    public void blurAndOverlayLieOverADevicePictureAndMusicIsCut() throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFE53935);
        Canvas halves = new Canvas(picture);
        // The clip limits drawColor to x 200 to 400, leaving the left half red and painting the
        // right half blue.
        halves.clipRect(200, 0, 400, 300);
        halves.drawColor(0xFF1E88E5);
        keep(picture, "video_device_picture");
        ThumbnailMakerActivity editor = fromHomeWithPicture(new File("target/screens/video_device_picture.png"));
        click(editor, R.id.mEffect);
        overlayRow(editor, 5).performClick();
        idle();
        click(editor, R.id.mLayoutBgBlur);
        slide(editor.findViewById(R.id.sb_blur_value), 0.6f);
        File video = video(editor);

        MP4Demuxer mp4 = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video));
        DemuxerTrackMeta images = mp4.getVideoTracks().get(0).getMeta();
        assertEquals(46, images.getTotalFrames());
        // The audio track's total duration must equal the video track's within 0.01 s, which shows
        // the music was cut to the video's length.
        assertEquals(images.getTotalDuration(), mp4.getAudioTracks().get(0).getMeta().getTotalDuration(), 0.01);
    }
}
