/*
 * Builds a fake device with one AVC decoder in Robolectric's codec list and shadow codec, sends
 * channel calls to the handler, then drives SpsCorrectingDecoder the way a player would. The
 * stream is cut into samples, and each sample is handed to the renderer and queued through the
 * decoder chain, with outputs drained after every input. The shadow decoder's callback fills
 * `received`, which the final printout pairs with the output timestamps in `times`. The order is
 * required: the codec must be registered before the lookup, and configured before the decoder
 * chain is created and started.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * The start: plays the two hosts of this plug-in. The app's UI sends channel calls to
 * CodecConfigHandler; the media player configures SpsCorrectingDecoder, lets it build its decoder
 * chain around the platform decoder (Robolectric's MediaCodec plays the device) and feeds it the
 * samples of an Annex-B H.264 stream (-Dstream=FILE, else a few NAL units written here).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * The same name must be given to the codec list and to the shadow decoder config, so that
     * createByCodecName gets the callback below.
     */
    static final String DECODER = "OMX.realtek.video.decoder.avc";

    @Test
    public void run() throws Exception {
        // The device: one AVC decoder up to level 4.1, which reports what reaches it.
        MediaFormat avc = MediaFormat.createVideoFormat("video/avc", 1920, 1080);
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.AVCProfileHigh;
        level.level = CodecProfileLevel.AVCLevel41;
        // Registering it here is what makes MediaCodecList, and so CodecLookup.findDecoders, list
        // it; without it the get(0) of the lookup throws IndexOutOfBoundsException.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(DECODER).setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc)
                        .setIsEncoder(false).setProfileLevels(new CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{CodecCapabilities.COLOR_FormatYUV420SemiPlanar}).build()).build());
        List<String> received = new ArrayList<>();
        // Input buffers of 1 << 20 = 1,048,576 bytes and output buffers of 64 bytes; each queued
        // input is recorded as its size and NAL types.
        ShadowMediaCodec.addDecoder(DECODER, new ShadowMediaCodec.CodecConfig(1 << 20, 64,
                (in, out) -> received.add(in.remaining() + " B, nal " + nalTypes(in))));

        // The UI.
        CodecConfigHandler handler = new CodecConfigHandler(6);
        call(handler, "variant", Map.of("name", "A", "open", 1));
        call(handler, "chip", null);

        // The player.
        byte[] sps = H264.sps(40, 4, true);
        byte[] pps = H264.pps(0, 0);
        // Either the file named by -Dstream or four slices built against the SPS above.
        byte[] stream = System.getProperty("stream") != null
                ? Files.readAllBytes(Paths.get(System.getProperty("stream")))
                : H264.annexB(H264.slice(sps, 1, 2, 0, 3, true, false, 8), H264.slice(sps, 1, 2, 0, 3, true, true, 9),
                        H264.slice(sps, 1, 0, 0, 4, true, false, 12), H264.slice(sps, 1, 0, 0, 4, true, true, 13));
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = "video/avc";
        // Entry order becomes csd-0 and csd-1 below; DecodeMode.readSps takes entry 0 as the SPS
        // after skipping its start code.
        builder.initializationData = Arrays.asList(H264.annexB(sps), H264.annexB(pps));
        SpsCorrectingDecoder renderer = new SpsCorrectingDecoder(new RendererParams());
        renderer.rendererConfig = new RendererConfig(false);
        renderer.onEnableState(false, false);
        CodecInfo info = (CodecInfo) CodecLookup.findDecoders("video/avc", false, false).get(0);
        CodecConfiguration configuration = renderer.configureCodec(info, new Format(builder), null, 1f);
        MediaCodec codec = MediaCodec.createByCodecName(info.name);
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 720, 576);
        // The csd comes from the configuration the renderer returned, not from the builder, so
        // whatever the renderer put there reaches the codec.
        for (int i = 0; i < configuration.format.initializationData.size(); i++) {
            format.setByteBuffer("csd-" + i, ByteBuffer.wrap(configuration.format.initializationData.get(i)));
        }
        // Configured with no surface, before the chain is built and started.
        codec.configure(format, null, null, 0);
        VideoDecoder decoder = renderer.createDecoder(configuration, new PlatformDecoder(codec));
        decoder.start();
        List<byte[]> samples = samples(stream);
        MediaCodec.BufferInfo out = new MediaCodec.BufferInfo();
        List<Long> times = new ArrayList<>();
        for (int i = 0; i < samples.size(); i++) {
            byte[] sample = samples.get(i);
            // A sample holding an IDR slice (type 5) is flagged as a key frame.
            int flags = nalTypes(ByteBuffer.wrap(sample)).contains("5") ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            int index = decoder.dequeueInputBuffer();
            ByteBuffer buffer = decoder.getInputBuffer(index);
            buffer.clear();
            buffer.put(sample);
            buffer.flip();
            // The renderer sees the filled buffer with the same time and flags before it is
            // queued; times run 40,000 µs, 60,000 µs, 80,000 µs and so on, 20 ms apart.
            renderer.processSample(new SampleBuffer(buffer, 40_000L + i * 20_000L, flags));
            decoder.queueInputBuffer(index, buffer.limit(), 40_000L + i * 20_000L, flags);
            // Drains until the codec has nothing more; other negative codes, such as a format
            // change, are skipped without releasing anything.
            for (int o; (o = decoder.dequeueOutputBuffer(out)) != MediaCodec.INFO_TRY_AGAIN_LATER; ) {
                if (o >= 0) {
                    times.add(out.presentationTimeUs);
                    decoder.releaseOutputBuffer(o);
                }
            }
        }
        System.out.println("reached the platform decoder:");
        for (int i = 0; i < received.size(); i++) {
            // Output times are paired with inputs by index, and an input without a matching output
            // prints no pts.
            System.out.println("  " + received.get(i) + (i < times.size() ? ", pts " + times.get(i) : ""));
        }
        call(handler, "facts", 1);
    }

    static void call(CodecConfigHandler handler, String method, Object arguments) {
        // A List answer prints one entry per line; anything else prints on the method's line.
        handler.onCall(new ChannelCall(method, arguments), new ChannelResult() {
            @Override
            public void success(Object result) {
                if (result instanceof List) {
                    System.out.println(method + ":");
                    for (Object line : (List) result) System.out.println("  " + line);
                } else {
                    System.out.println(method + ": " + result);
                }
            }

            @Override
            public void notImplemented() {
                System.out.println(method + ": not implemented");
            }
        });
        // Runs whatever was posted to the main looper, such as RetryTask's handler.post, so the
        // answer prints before the call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The NAL types of an Annex-B buffer, in order. */
    static String nalTypes(ByteBuffer b) {
        StringBuilder types = new StringBuilder();
        // i + 3 < limit keeps the NAL header byte in range; a 4-byte start code matches at its
        // last three bytes, so 00 00 00 01 67 yields 0x67 & 31 = 7.
        for (int i = b.position(); i + 3 < b.limit(); i++) {
            if (b.get(i) == 0 && b.get(i + 1) == 0 && b.get(i + 2) == 1) {
                types.append(types.length() == 0 ? "" : ",").append(b.get(i + 3) & 31);
            }
        }
        return types.toString();
    }

    /** Splits an Annex-B stream into samples: a picture's slices with the NAL units before it. */
    static List<byte[]> samples(byte[] stream) {
        List<byte[]> samples = new ArrayList<>();
        ByteArrayOutputStream sample = new ByteArrayOutputStream();
        boolean hasSlice = false;
        ByteBuffer b = ByteBuffer.wrap(stream);
        int start = -1;
        // The final pass at i = length - 3 is never a start code and closes the last NAL at the
        // end of the stream.
        for (int i = 0; i + 3 <= stream.length; i++) {
            boolean startCode = i + 3 < stream.length && stream[i] == 0 && stream[i + 1] == 0 && stream[i + 2] == 1;
            if (!startCode && i + 3 < stream.length) continue;
            if (start >= 0) {
                // nextNalStart drops the leading zero of a following 4-byte start code, so that
                // zero is not kept as trailing data of this NAL.
                int end = startCode ? NalUnitScanner.nextNalStart(b, start, stream.length) : stream.length;
                int type = stream[start] & 31;
                // A new picture starts at a slice with first_mb_in_slice 0, or at any non-slice NAL.
                boolean slice = type == 1 || type == 5;
                // first_mb_in_slice is the first ue(v) after the header byte, and the value 0 is
                // coded as a single 1 bit, so a set top bit (e.g. 0x88) marks a picture's first
                // slice.
                if (hasSlice && (!slice || (stream[start + 1] & 0x80) != 0)) {
                    samples.add(sample.toByteArray());
                    sample.reset();
                    hasSlice = false;
                }
                // Every NAL is written back with a 4-byte start code, whatever form it had in the
                // stream.
                NalWriter.writeNal(sample, Arrays.copyOfRange(stream, start, end));
                hasSlice |= slice;
            }
            start = i + 3;
        }
        // An empty stream gives an empty list.
        if (sample.size() > 0) samples.add(sample.toByteArray());
        return samples;
    }
}
