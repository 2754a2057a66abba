/*
 * Drives `SpsCorrectingDecoder` with H.264 data built by the `H264` helpers. The tests check how
 * configuration rewrites the csd-0 SPS, how samples get their in-band SPS rewritten in place and
 * logged, and how codec flags change with the decode mode. They also check what a codec error
 * logs, how many sessions are kept, and the `SpsCodec` correct, rewrite, parse and header rules.
 * The decode mode, SPS fix config, NAL rewrite flag and decoder log are static, so `open` resets
 * the first three and starts a new log session before each scenario.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.H264.*;
import static unnamed.SpsCodec.*;

import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import java.nio.ByteBuffer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RendererTest {
    static final String AVC = "video/avc";
    /**
     * I30 is an interlaced level-3.0 SPS with 4 reference frames; P30 is its progressive twin. PPS
     * 0 refers to SPS 0.
     */
    static final byte[] I30 = sps(30, 4, true), P30 = sps(30, 4, false), PPS = pps(0, 0);
    /**
     * JUnit builds a new test instance for each method, so every test gets its own decoder.
     */
    final SpsCorrectingDecoder r = new SpsCorrectingDecoder(new RendererParams());

    static Format fmt(String mime, byte[]... csd) {
        FormatBuilder b = new FormatBuilder();
        b.sampleMimeType = mime;
        b.initializationData = Arrays.asList(csd);
        return new Format(b);
    }

    /**
     * Each scenario starts from the same shared settings: the given variant, the SPS fix off and
     * reference rewriting on, followed by a new log session under the id.
     */
    static void open(int id, String variant) {
        DecodeMode.current = variant;
        SpsFixConfig.spsFix = false;
        NalWriter.rewriteRefs = true;
        DecoderLog.startSession(id, variant);
    }

    // configure on a decoder of levels 3.1 and 4.1
    Format conf(Format f) {
        CodecProfileLevel[] pl = {new CodecProfileLevel(), new CodecProfileLevel()};
        pl[0].level = 512;
        pl[1].level = 4096;
        return r.configureCodec(new CodecInfo("dec", CodecCapabilitiesBuilder.newBuilder().setMediaFormat(
                MediaFormat.createVideoFormat(AVC, 720, 576)).setProfileLevels(pl).setColorFormats(new int[]{21})
                .build()), f, null, 1f).format;
    }

    /**
     * Passes only if configuration hands back the very same format object, that is, leaves it
     * untouched.
     */
    void same(String mime, byte[] csd0) {
        Format f = fmt(mime, csd0);
        assertSame(f, conf(f));
    }

    ByteBuffer feed(byte[] d, int cap, long t, int flags) {
        // The capacity can exceed the data, leaving room for a rewrite that grows the sample;
        // `flip` sets the limit to the data length.
        ByteBuffer b = ByteBuffer.allocate(cap).put(d).flip();
        r.processSample(new SampleBuffer(b, t, flags));
        return b;
    }

    // field 0 frame, 1 top, 2 bottom
    static byte[] sl(int type, int fn, int field, int poc) {
        return slice(I30, type, type == 5 ? 7 : 0, 0, fn, field > 0, field > 1, poc);
    }

    @Test
    public void configureCodec() {
        open(1, "A");
        // interlaced + rewriteRefs: corrected with spsFix off
        assertArrayEquals(annexB(sps(41, 8, true)), conf(fmt(AVC, annexB(I30), PPS)).initializationData.get(0));
        assertTrue(r.spsCorrected);
        DecodeStats s = DecoderLog.current;
        assertTrue(s.codec.equals("dec") && s.startTimeMillis > 0);
        // A progressive SPS is left as it was while the SPS fix is off.
        same(AVC, P30);
        assertFalse(r.spsCorrected);
        SpsFixConfig.spsFix = true;
        // An SPS that already has level 4.1 and 8 references comes back unchanged, yet the
        // corrected flag is set; its event reads "nothing to gain".
        same(AVC, sps(41, 8, false));
        assertTrue(r.spsCorrected);
        // An SPS cut to six bytes cannot be read, so the format passes through.
        same(AVC, Arrays.copyOf(P30, 6));
        DecodeMode.current = "V";
        same(AVC, P30);
        assertTrue(r.asVlc);
        // HEVC is left alone. Six configurations ran, but the stats count five.
        same("video/hevc", P30);
        assertEquals(5, s.configuredCount);
        assertTrue(s.eventLines.toString().matches("\\[csd-0 SPS corrected: 720x576i.* 41\\), csd-0 as it was: 720x576p.*, "
                + "csd-0 as it was \\(nothing to gain\\).*, csd-0: a SPS .* cannot read.*, as VLC \\(V\\).*"));
    }

    @Test
    public void processSample() {
        open(2, "A");
        conf(fmt(AVC, annexB(I30)));
        byte[] top = sl(5, 0, 1, 0), bottom = sl(5, 0, 2, 1);
        // The sample holds SPS, PPS, a recovery SEI and two IDR field slices. A capacity of 99
        // leaves room to grow, and flag 1 marks a keyframe.
        ByteBuffer b = feed(annexB(I30, PPS, recoveryPoint(3), top, bottom), 99, 0, 1);
        // corrected in place, the tail moved by the byte it grew
        assertEquals(ByteBuffer.wrap(annexB(sps(41, 8, true), PPS, recoveryPoint(3), top, bottom)), b);
        // A P-frame sample that fills its buffer exactly has no room to grow, so it stays
        // unchanged and is logged as left.
        byte[] full = annexB(I30, sl(1, 1, 0, 2));
        assertEquals(ByteBuffer.wrap(full), feed(full, full.length, 0, 0));
        // read-only: the walk fails, and processSample still hands the sample on
        ByteBuffer ro = ByteBuffer.wrap(Arrays.copyOf(full, 99), 0, full.length).asReadOnlyBuffer();
        r.processSample(new SampleBuffer(ro, 1, 0));
        DecodeStats s = DecoderLog.current;
        assertEquals("sample left as it was: java.nio.ReadOnlyBufferException", s.extraLines.get(0));
        // Each summary gives the sample number, its time offsets, key flag, size, NAL types,
        // picture kind, frame number, POC and the SPS outcome.
        assertEquals("#1 +0.000s  key=Y 67B nal[7,8,6,5,5] I field:top fn0 poc0 3 rp sps:refs4->8|"
                + "#2 +0.000s =pts key=n 36B nal[7,1] P frame fn1 poc2 sps:refs4 LEFT(buffer full)",
                s.recentSamples.getFirst()[0] + "|" + s.recentSamples.getLast()[0]);
        assertTrue(DecoderLog.buildSessionReport(s).get(2).matches("dec: 2 samples .*\\(1 keyframes, 1 with IDR, 1 recovery "
                + "points\\), SPS in-band 2 \\(patched 1, left 1\\), pictures: 1 frames 1 fields, 1 samples .*"));
        // Thirty more samples push the two earlier ones out of the 30-entry history, so the oldest
        // kept is #3, 20 ms in.
        for (int t = 1; t <= 30; t++) feed(annexB(sl(1, t, 0, 0)), 64, t * 20_000, 0);
        assertEquals(30, s.recentSamples.size());
        assertTrue(s.recentSamples.getFirst()[0].startsWith("#3 +0.020s +20ms key=n"));
    }

    int flags(String mime, byte[] csd0) throws Exception {
        // 0x27 is the starting flag set; the cases below show when bit 0x20 is cleared, giving 7.
        return r.adjustCodecFlags(new CodecSelector(0x27), fmt(mime, csd0));
    }

    @Test
    public void adjustCodecFlags() throws Exception {
        DecodeMode.current = "T";
        // In mode "T", only interlaced AVC keeps 0x27; progressive AVC and HEVC get 7.
        assertEquals(7, flags(AVC, annexB(P30)));
        assertEquals(0x27, flags(AVC, annexB(I30)));
        assertEquals(7, flags("video/hevc", I30));
        DecodeMode.current = "Tcsd"; // an SPS that can't be read counts as progressive
        assertEquals(7, flags(AVC, Arrays.copyOf(I30, 6)));
        DecodeMode.current = "A";
        // Mode "A" leaves the flags unchanged even for progressive input.
        assertEquals(0x27, flags(AVC, P30));
    }

    @Test
    public void codecErrorAndEnable() {
        open(4, "A");
        SpsFixConfig.level = 1; // warnings only: the info lines before stay out
        // A tunneled config makes `onEnableState` record tunneled playback in the session.
        r.rendererConfig = new RendererConfig(true);
        r.onEnableState(false, false);
        assertEquals(Boolean.TRUE, DecoderLog.current.tunneled);
        conf(fmt(AVC, I30));
        feed(annexB(sl(5, 0, 0, 0)), 64, 0, 1);
        SpsFixConfig.level = 2;
        // The codec error dumps the session under a log tag, found by its "codec failed" line. The
        // first line summarises the failure, the second describes the session, and the last
        // repeats the most recent sample.
        r.onCodecError(new IllegalStateException("boom"));
        String tag = ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("codec failed")).findFirst().get().tag;
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag(tag);
        assertEquals("codec failed after 1 samples: java.lang.IllegalStateException: boom", log.get(0).msg);
        assertEquals("  open 4 · variant A · tunneled playback ACTIVE", log.get(1).msg);
        assertEquals("  " + DecoderLog.current.recentSamples.getLast()[0], log.get(log.size() - 1).msg);
    }

    @Test
    public void sessionsAndReports() {
        // Opens eight sessions, of which only 707 gets a configured codec and a sample.
        for (int id = 701; id <= 708; id++) {
            open(id, "L");
            if (id == 707) {
                conf(fmt(AVC, I30));
                feed(annexB(sl(5, 0, 1, 0)), 64, 0, 1);
            }
        }
        // Of 701 to 708, only 702 to 707 remain, so both the first and the last opened are absent.
        assertEquals("[702, 703, 704, 705, 706, 707]", DecoderLog.sessions.keySet().toString());
        String rep = DecoderLog.buildFailureReport((DecodeStats) DecoderLog.sessions.get(707)).toString();
        assertTrue(rep.matches("\\[open 707 .*, dec: 1 samples .*, last 1 samples fed .*, #1 \\+0.000s  key=Y.*]"));
    }

    @Test
    public void spsCodecRules() {
        // A profile-77, POC-type-2 SPS with id 31, level 4.0 and one reference is corrected to
        // level 5.1 and 8 references.
        byte[] big = sps(77, 40, 1, 16, 2, 0, true, false, 99, 99, 31);
        assertArrayEquals(sps(77, 51, 8, 16, 2, 0, true, false, 99, 99, 31), correct(big, big.length, 51));
        byte[] c = correct(I30, I30.length, 41);
        // Correcting an SPS that is already correct returns the same array, and a target level of
        // 0 returns the input as it is.
        assertSame(c, correct(c, c.length, 41));
        assertSame(I30, correct(I30, I30.length, 0));
        byte[] g = rewrite(I30, I30.length, 41, false);
        int bits = 0; // only the gaps flag differs
        for (int i = 0; i < g.length; i++) bits += Integer.bitCount((g[i] ^ I30[i]) & 255);
        assertEquals(1, bits);
        // The loop indexes I30 by `g.length`, so the rewrite keeps the length. Rewriting its own
        // output returns the same array.
        assertSame(g, rewrite(g, g.length, 41, false));
        // Rewriting with the flag set equals correcting to 4.1 and then rewriting that result with
        // level 0.
        assertArrayEquals(rewrite(c, c.length, 0, false), rewrite(I30, I30.length, 41, true));
        // Parsing yields null both for a truncated SPS and for a PPS.
        assertNull(parse(I30, 0, 6));
        assertNull(parse(PPS, 0, PPS.length));
        // The header byte goes first, and a 0x03 is inserted wherever two zero bytes are followed
        // by a byte of 3 or less. Here 0 0 0 becomes 0 0 3 0, and then 0 0 1 becomes 0 0 3 1,
        // while 0 0 4 is kept as it is.
        assertArrayEquals(new byte[]{103, 0, 0, 3, 0, 0, 3, 1, 0, 0, 4},
                withHeader((byte) 103, new byte[]{0, 0, 0, 0, 1, 0, 0, 4}));
    }
}
