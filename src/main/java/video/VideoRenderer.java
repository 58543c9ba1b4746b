package video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import com.BribeNor.thumbnailmaker.rendering.PageAnimation;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.codecs.wav.WavInput;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.Transform;

/**
 * Saves a page's animation, the frames GLTextureView plays, as an MP4: the frames as H.264 and the
 * music (a WAV file, looped or cut to the video's length) as PCM, encoded and muxed by jcodec.
 */
public class VideoRenderer {
    private static final int FPS = 30;

    /**
     * Writes the video of page templateId at outputWidth x outputHeight (made even) to outputPath,
     * with the music at musicPath (a uri), or else the raw resource audioResId.
     */
    public void render(String musicPath, int audioResId, Context context, float outputWidth, float outputHeight,
                       float screenWidth, float screenHeight, int templateId, String outputPath) throws Exception {
        int width = (int) outputWidth & ~1;
        int height = (int) outputHeight & ~1;
        PageAnimation animation = new PageAnimation(context, templateId, percent -> { });
        int frames = animation.getFrameCount(FPS);
        Uri source = Uri.parse(musicPath != null ? musicPath : "android.resource://" + context.getPackageName() + "/" + audioResId);
        try (SeekableByteChannel out = NIOUtils.writableChannel(new File(outputPath));
             InputStream in = context.getContentResolver().openInputStream(source);
             WavInput wav = new WavInput(Channels.newChannel(in))) {
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(out);
            MuxerTrack video = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(width, height), ColorSpace.YUV420J));
            H264Encoder encoder = H264Encoder.createH264Encoder();
            Transform toYuv = ColorUtil.getTransform(ColorSpace.RGB, ColorSpace.YUV420J);
            Picture rgb = Picture.create(width, height, ColorSpace.RGB);
            Picture yuv = Picture.create(width, height, ColorSpace.YUV420J);
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            int[] pixels = new int[width * height];
            for (int index = 0; index < frames; index++) {
                animation.draw(canvas, (float) index / FPS);
                frame.getPixels(pixels, 0, width, 0, 0, width, height);
                // jcodec keeps samples as signed bytes, value - 128.
                byte[] data = rgb.getPlaneData(0);
                for (int i = 0; i < pixels.length; i++) {
                    data[3 * i] = (byte) ((pixels[i] >> 16 & 0xff) - 128);
                    data[3 * i + 1] = (byte) ((pixels[i] >> 8 & 0xff) - 128);
                    data[3 * i + 2] = (byte) ((pixels[i] & 0xff) - 128);
                }
                toYuv.transform(rgb, yuv);
                VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(yuv, ByteBuffer.allocate(encoder.estimateBufferSize(yuv)));
                video.addFrame(Packet.createPacket(encoded.getData(), index, FPS, 1, index,
                        encoded.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
            }
            AudioFormat format = wav.getFormat();
            ByteBuffer music = ByteBuffer.allocate((int) wav.getHeader().dataSize);
            wav.read(music);
            byte[] samples = new byte[format.framesToBytes((int) ((long) frames * format.getSampleRate() / FPS))];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = music.get(i % music.position());
            }
            muxer.addPCMAudioTrack(format).addSamples(ByteBuffer.wrap(samples));
            muxer.finish();
        }
    }
}
