/*
 * Drives SpsCorrectingDecoder end to end over Robolectric's shadow MediaCodec. open sets the
 * static variant flags, starts a DecoderLog session, configures the renderer from an SPS and PPS
 * format and wraps a platform codec. put writes Annex B NAL units into an input buffer, hands the
 * sample to processSample, then queues it, and drain collects output timestamps and flags. The
 * shadow decoder's callback copies each input buffer it receives into got. Tests therefore see
 * exactly what the wrapper sent, frames it made itself included. The tests cover cold-start
 * repair, its refusals, buffer starvation, field pairing and the failure report.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.H264.*;

import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import java.nio.ByteBuffer;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;

@RunWith(RobolectricTestRunner.class)
public class DecoderChainTest {
    // 160x128 interlaced, level 30, 4 refs; the decoder tops out at level 40
    static final byte[] SPS = sps(100, 30, 4, 4, 0, 8, false, false, 10, 8, 0), PPS = pps(0, 0),
            SPSR = SpsCodec.rewrite(SPS, SPS.length, 40, true), I3 = sl(SPS, 7, 3, true, false, 200);
    /**
     * got holds one entry per decoder input buffer, while pts and flags hold one entry per output
     * buffer.
     */
    final List<byte[]> got = new ArrayList<>();
    final List<Long> pts = new ArrayList<>();
    final List<Integer> flags = new ArrayList<>();
    SpsCorrectingDecoder r;
    MediaCodec codec;
    VideoDecoder d;

    @Before
    public void codec() {
        CodecProfileLevel pl = new CodecProfileLevel();
        pl.level = CodecProfileLevel.AVCLevel4;
        // The registered decoder tops out at AVC level 4, which is why the level 30 SPS is
        // rewritten to 40.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc").setIsEncoder(false)
                .setCapabilities(CodecCapabilitiesBuilder.newBuilder().setIsEncoder(false)
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 160, 128))
                        .setProfileLevels(new CodecProfileLevel[]{pl}).setColorFormats(new int[]{21}).build()).build());
        // 1 KB input buffers: too small for a 720x576 gray IDR
        ShadowMediaCodec.addDecoder("avc", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> {
            byte[] b = new byte[in.remaining()];
            in.get(b);
            got.add(b);
        }));
    }

    void open(byte[] sps, boolean repair, boolean pairs) throws Exception {
        // Each open sets every variant flag itself, so earlier tests leave nothing behind.
        NalWriter.coldStartRepair = repair;
        NalWriter.rewriteRefs = true;
        NalUnitScanner.fieldPairs = pairs;
        SpsFixConfig.spsFix = false;
        DecodeMode.current = "A";
        DecoderLog.startSession(1, "chain");
        FormatBuilder fb = new FormatBuilder();
        fb.sampleMimeType = "video/avc";
        fb.initializationData = Arrays.asList(annexB(sps), annexB(PPS));
        r = new SpsCorrectingDecoder(new RendererParams());
        CodecConfiguration cfg = r.configureCodec((CodecInfo) CodecLookup.findDecoders("video/avc", false, false).get(0),
                new Format(fb), null, 1f);
        codec = MediaCodec.createByCodecName("avc");
        codec.configure(MediaFormat.createVideoFormat("video/avc", 160, 128), null, null, 0);
        // Tests go through d for every buffer operation, so the wrapper can hold, insert or merge
        // samples.
        d = r.createDecoder(cfg, new PlatformDecoder(codec));
        d.start();
    }

    int put(long t, int f, byte[]... nals) {
        // processSample sees the sample before it is queued, so the wrapper can hold it back or
        // put its own buffers ahead of it.
        int i = d.dequeueInputBuffer();
        ByteBuffer b = d.getInputBuffer(i);
        b.clear();
        b.put(annexB(nals));
        b.flip();
        r.processSample(new SampleBuffer(b, t, f));
        d.queueInputBuffer(i, b.limit(), t, f);
        return i;
    }

    int feed(long t, int f, byte[]... nals) {
        int i = put(t, f, nals);
        drain();
        return i;
    }

    void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // The loop ends at -1, meaning no output is ready, and skips other negative codes such as
        // a format change.
        for (int o; (o = d.dequeueOutputBuffer(info)) != -1; ) {
            if (o < 0) continue;
            pts.add(info.presentationTimeUs);
            flags.add(info.flags);
            d.releaseOutputBuffer(o);
        }
    }

    /**
     * A shorthand for slice with two of its arguments fixed.
     */
    static byte[] sl(byte[] sps, int type, int fn, boolean field, boolean bottom, int poc) {
        return slice(sps, 1, type, 0, fn, field, bottom, poc);
    }

    static String header(byte[] g, int at) {
        // The header is read against the rewritten SPS, which is the one the decoder actually
        // receives.
        return NalWriter.readSliceHeader(ByteBuffer.wrap(g), at, g.length, SpsCodec.parse(SPSR, 0, SPSR.length)).describe(true);
    }

    @Test
    public void coldStartRepairPutsGrayIdrAndBridgeBeforeTheHeldIField() throws Exception {
        open(SPS, true, true);
        byte[] bottom = sl(SPS, 7, 3, true, true, 201), p5 = sl(SPS, 0, 5, false, false, 208);
        feed(1000, 1, SPS, PPS, I3);
        feed(1020, 0, bottom);
        // A B slice before the first output picture counts as leading and never reaches the
        // decoder.
        feed(900, 0, sl(SPS, 1, 4, true, false, 196)); // leading B: dropped
        feed(1060, 0, sl(SPS, 0, 4, false, false, 204));
        feed(1100, 0, SPS, PPS, p5);

        assertEquals(Arrays.asList(998L, 999L, 1000L, 1060L, 1100L), pts);
        byte[] gray = got.get(0), head = annexB(new byte[]{9, 16}, SPSR, pps(1, 0));
        assertArrayEquals(head, Arrays.copyOf(gray, head.length));
        // Past the 4-byte start code, 0x65 is an IDR NAL header: nal_ref_idc 3, type 5.
        assertEquals(0x65, gray[head.length + 4]);
        assertEquals("I frame fn0 poc0", header(gray, head.length + 4));
        // past the 28-bit header, each macroblock: I16x16 DC, chroma DC, no qp delta, no coefficients
        byte[] rb = SpsCodec.rbsp(ByteBuffer.wrap(gray), head.length + 5, gray.length);
        BitReader br = new BitReader(rb, rb.length);
        br.readBits(28);
        // 160x128 gives (160/16) x (128/16) = 10 x 8 = 80 macroblocks, all coded the same way.
        for (int m = 0; m < 80; m++)
            assertEquals("3001", "" + br.readUnsignedExpGolomb() + br.readUnsignedExpGolomb()
                    + br.readUnsignedExpGolomb() + br.readBits(1));
        // The bridge is an access unit delimiter followed by a non-IDR slice, NAL header 0x41.
        assertArrayEquals(new byte[]{0, 0, 0, 1, 9, 48, 0, 0, 0, 1, 65}, Arrays.copyOf(got.get(1), 11));
        assertEquals("P frame fn1 poc73", header(got.get(1), 10));
        assertArrayEquals(annexB(SPSR, PPS, I3, bottom), got.get(2));
        assertArrayEquals(annexB(SPSR, PPS, p5), got.get(4));
        DecodeStats st = DecoderLog.current;
        assertTrue(st.repairStatus, st.repairStatus.startsWith("REPAIRED at I field:top fn3 poc200: gray IDR 160x128"));
        assertEquals(1, st.droppedLeading);
        // The SPS was rewritten twice, in the first and the last sample.
        assertEquals(2, st.spsRewrites);
    }

    /**
     * On a refusal only the sample itself reaches the decoder, and the repair status gives the
     * reason.
     */
    void refused(String why, byte[] sps, boolean repair, byte[] slice) throws Exception {
        open(sps, repair, false);
        got.clear();
        feed(1000, 1, sps, PPS, slice);
        assertEquals(1, got.size()); // the sample alone
        assertTrue(DecoderLog.current.repairStatus, DecoderLog.current.repairStatus.startsWith("not repaired: " + why));
    }

    @Test
    public void repairRefusals() throws Exception {
        refused("this open's variant", SPS, false, I3);
        // A slice of type 5 with frame_num 7 and poc 0 stands for a stream that starts at an IDR.
        refused("the stream starts at an IDR", SPS, true, slice(SPS, 5, 7, 0, 0, true, false, 0));
        // prog differs from SPS only in the seventh argument, which makes the stream progressive.
        byte[] prog = sps(100, 30, 4, 4, 0, 8, true, false, 10, 8, 0);
        refused("progressive", prog, true, sl(prog, 7, 3, false, false, 200));
        refused("the first picture is P", SPS, true, sl(SPS, 0, 3, true, false, 200));
        refused("the I's frame_num 0", SPS, true, sl(SPS, 7, 0, true, false, 200));
        // The sample's first NAL unit is the PPS, so the repair has no SPS to work from.
        refused("no SPS", PPS, true, I3);
        byte[] big = sps(30, 4, true);
        refused("no room", big, true, sl(big, 7, 3, true, false, 200));
        assertEquals(1, d.dequeueInputBuffer()); // the gray IDR's buffer is handed out again
    }

    @Test
    public void heldWorkWaitsForAFreeInputBuffer() throws Exception {
        open(SPS, true, false);
        for (int k = 0; k < 8; k++) codec.dequeueInputBuffer(0); // 2 of 10 buffers left
        put(1000, 1, SPS, PPS, I3);
        // Only the gray IDR has gone out, since no buffer is left for the bridge, and the held
        // sample also waits.
        assertEquals(1, got.size()); // the gray IDR; no buffer for the bridge
        assertEquals(-1, d.dequeueInputBuffer());
        drain(); // frees the gray IDR's buffer
        // Draining frees the gray IDR's buffer, the wrapper then sends the bridge and the held
        // sample, and these take the last two buffers.
        assertEquals(-1, d.dequeueInputBuffer()); // bridge and held sample took the last two
        assertEquals(3, got.size());
        drain();
        assertTrue(d.dequeueInputBuffer() >= 0);
        // Each held piece still comes out in timestamp order once buffers free up.
        assertEquals(Arrays.asList(998L, 999L, 1000L), pts);
    }

    @Test
    public void fieldPairsGoAsOneBuffer() throws Exception {
        open(SPS, false, true);
        byte[] t1 = sl(SPS, 0, 1, true, false, 4), b1 = sl(SPS, 0, 1, true, true, 5);
        feed(100, 0, t1);
        // A lone top field is held while it waits for its bottom field.
        assertTrue(got.isEmpty());
        // The pair comes out as one buffer at the top field's 100 with the bottom field's flag 1,
        // and 120 never appears.
        int b = feed(120, 1, b1);
        assertArrayEquals(annexB(t1, b1), got.get(0));
        // The next sample gets the same input buffer index as the one returned for the bottom
        // field.
        assertEquals(b, feed(140, 0, sl(SPS, 0, 2, false, false, 8)));
        feed(160, 0, sl(SPS, 0, 3, true, false, 12));
        // Two top fields are not paired, and neither is a bottom field with another frame_num, so
        // 160, 170 and 180 each go alone.
        feed(170, 0, sl(SPS, 0, 3, true, false, 13)); // same parity
        feed(180, 0, sl(SPS, 0, 4, true, true, 16)); // other frame_num
        // A sample with no NAL units, carrying flag 4, still comes out at 220.
        feed(220, 4);
        feed(240, 0, sl(SPS, 0, 5, true, false, 20));
        // The flush drops the top field held since 240, so 240 never comes out.
        d.flush();
        feed(300, 0, sl(SPS, 0, 6, false, false, 24));
        assertEquals(Arrays.asList(100L, 140L, 160L, 170L, 180L, 220L, 300L), pts);
        assertEquals(Arrays.asList(1, 0, 0, 0, 0, 4, 0), flags);
        // One paired buffer and three solo fields, at 160, 170 and 180.
        assertEquals("1 3", DecoderLog.current.pairedBuffers + " " + DecoderLog.current.soloFieldBuffers);
    }

    @Test
    public void outputAndFlushAreRecorded() throws Exception {
        open(SPS, false, false);
        feed(0, 0, sl(SPS, 0, 2, false, false, 8));
        d.flush();
        String rep = String.join("\n", DecoderLog.buildFailureReport(DecoderLog.current));
        // The report states the output picture count, the output format and the flush count, and
        // its timeline shows the format change and the flush in order.
        assertTrue(rep, rep.contains("out of the decoder: 1 pictures (the first after 1 samples), output format 160x128; flushes 1"));
        assertTrue(rep, rep.contains(" | ── output format 160x128 | ── FLUSH #1"));
    }
}
