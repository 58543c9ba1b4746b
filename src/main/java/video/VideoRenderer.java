package video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import com.BribeNor.thumbnailmaker.rendering.PageAnimation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import a7.StreamUtils;

import org.jcodec.codecs.aac.AACDecoder;
import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.codecs.mpa.Mp3Decoder;
import org.jcodec.codecs.wav.WavDemuxer;
import org.jcodec.common.AudioCodecMeta;
import org.jcodec.common.AudioDecoder;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.AudioBuffer;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp3.MPEGAudioDemuxer;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.Transform;

/**
 * Saves a page's animation, the frames GLTextureView plays, as an MP4: the frames as H.264 and the
 * music (a WAV, MP3 or AAC file, looped or cut to the video's length) as PCM, encoded, decoded and
 * muxed by jcodec.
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
             InputStream in = context.getContentResolver().openInputStream(source)) {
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
            AudioBuffer music = readMusic(StreamUtils.readBytes(in), (double) frames / FPS);
            AudioFormat format = music.getFormat();
            byte[] pcm = music.getData().array();
            byte[] samples = new byte[format.framesToBytes((int) ((long) frames * format.getSampleRate() / FPS))];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = pcm[i % pcm.length];
            }
            muxer.addPCMAudioTrack(format).addSamples(ByteBuffer.wrap(samples));
            muxer.finish();
        }
    }

    /**
     * The music's PCM, decoded until it lasts seconds or ends: a WAV file as it is, an MP4 (M4A)
     * through jcodec's AAC decoder, anything else as MP3 through its MP3 decoder.
     */
    private static AudioBuffer readMusic(byte[] bytes, double seconds) throws IOException {
        // An MP3 may begin with an ID3v2 tag (title, cover art) whose size is four 7-bit bytes; the frames follow it.
        int start = bytes.length > 10 && new String(bytes, 0, 3, StandardCharsets.US_ASCII).equals("ID3")
                ? 10 + ((bytes[6] & 0x7f) << 21 | (bytes[7] & 0x7f) << 14 | (bytes[8] & 0x7f) << 7 | bytes[9] & 0x7f) : 0;
        SeekableByteChannel channel = ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(bytes, start, bytes.length - start).slice());
        DemuxerTrack track;
        AudioDecoder decoder = null;
        if (MP4Demuxer.probe(ByteBuffer.wrap(bytes)) > 0) {
            track = MP4Demuxer.createMP4Demuxer(channel).getAudioTracks().get(0);
            decoder = new AACDecoder(track.getMeta().getCodecPrivate());
        } else if (new String(bytes, 0, Math.min(4, bytes.length), StandardCharsets.US_ASCII).equals("RIFF")) {
            track = new WavDemuxer(channel);
        } else {
            track = new MPEGAudioDemuxer(channel);
            decoder = new Mp3Decoder();
        }
        if (track.getMeta() == null) {
            throw new IOException("No audio found");
        }
        AudioCodecMeta meta = track.getMeta().getAudioCodecMeta();
        // Both decoders give 16-bit little-endian samples (the MP3 demuxer's format miscounts their size).
        AudioFormat format = decoder == null ? meta.getFormat() : new AudioFormat(meta.getSampleRate(), 16, meta.getChannelCount(), true, false);
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        Packet packet;
        while (pcm.size() < format.framesToBytes((int) (seconds * format.getSampleRate())) && (packet = track.nextFrame()) != null) {
            ByteBuffer data = packet.getData();
            if (decoder != null) {
                AudioBuffer decoded = decoder.decodeFrame(data, ByteBuffer.allocate(1 << 13));
                format = decoded.getFormat() != null ? decoded.getFormat() : format;
                data = decoded.getData();
            }
            pcm.write(NIOUtils.toArray(data));
        }
        if (pcm.size() == 0) {
            throw new IOException("No audio found");
        }
        return new AudioBuffer(ByteBuffer.wrap(pcm.toByteArray()), format, format.bytesToFrames(pcm.size()));
    }
}
