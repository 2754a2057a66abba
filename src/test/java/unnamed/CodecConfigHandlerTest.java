/*
 * Tests CodecConfigHandler as a method-channel handler, calling onCall through a small helper that
 * records the reply. The calls switch static flags in SpsFixConfig, NalUnitScanner, NalWriter,
 * DecodeMode and the DecoderLog session. They query decoders registered in Robolectric's
 * ShadowMediaCodecList, and report per-open facts once a SpsCorrectingDecoder has configured a
 * codec. A handler built with 6 answers these channel methods. Handlers built with an InitToken, 8
 * or 14 are checked for other behavior: a feature toggle, value mapping, extractor choice and a
 * view test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(RobolectricTestRunner.class)
public class CodecConfigHandlerTest {
    /**
     * The sentinel differs from every real reply, null included, so notImplemented can be told
     * apart from success(null).
     */
    static final Object NOT_IMPLEMENTED = new Object();
    final CodecConfigHandler handler = new CodecConfigHandler(6);

    /**
     * The answer is read as soon as onCall returns, so only replies given synchronously are seen;
     * a later reply leaves null.
     */
    static Object call(CodecConfigHandler handler, String method, Object arguments) {
        Object[] answer = {null};
        handler.onCall(new ChannelCall(method, arguments), new ChannelResult() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void notImplemented() {
                answer[0] = NOT_IMPLEMENTED;
            }
        });
        return answer[0];
    }

    /**
     * Registers a non-encoder decoder at 1920x1080 whose tunneled-playback feature is set as asked
     * and whose only profile is AVC High at the given level.
     */
    static void addDecoder(String name, String mime, boolean tunneled, int avcLevel) {
        MediaFormat format = MediaFormat.createVideoFormat(mime, 1920, 1080);
        format.setFeatureEnabled("tunneled-playback", tunneled);
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.AVCProfileHigh;
        level.level = avcLevel;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setIsEncoder(false).setProfileLevels(new CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{21}).build()).build());
    }

    @Test
    public void switchesReachWhatTheyControl() {
        // Level 1 is accepted and the reply is null. Then 3, out of range, and the string "2",
        // which is not a number, both leave level 0.
        assertNull(call(handler, "set", 1));
        assertEquals(1, SpsFixConfig.level);
        call(handler, "set", 3);
        assertEquals(0, SpsFixConfig.level);
        call(handler, "set", "2");
        assertEquals(0, SpsFixConfig.level);

        call(handler, "spsFix", true);
        assertTrue(SpsFixConfig.spsFix);
        // A null argument turns spsFix off.
        call(handler, "spsFix", null);
        assertFalse(SpsFixConfig.spsFix);

        call(handler, "fieldPairs", false);
        assertFalse(NalUnitScanner.fieldPairs);
        // For fieldPairs a null argument turns the flag on, the opposite of spsFix, and the reply
        // is null.
        assertNull(call(handler, "fieldPairs", null));
        assertTrue(NalUnitScanner.fieldPairs);
    }

    @Test
    public void variantSetsPresetNameAndSession() {
        // The map gives the preset name and the open id. Preset B turns on repair and ref
        // rewriting, turns field pairs off, and stores both name and id.
        assertEquals("B (cold-start repair, no field pairs)", call(handler, "variant", Map.of("name", "B", "open", 7)));
        assertTrue(NalWriter.coldStartRepair);
        assertFalse(NalUnitScanner.fieldPairs);
        assertTrue(NalWriter.rewriteRefs);
        assertEquals("B", DecodeMode.current);
        assertEquals(7, DecoderLog.current.openId);

        // Not a map: name "O", open 0.
        assertEquals("O (as 1.0.25: no repair, no field pairs, refs as broadcast)", call(handler, "variant", "V"));
        // Preset O clears both NalWriter flags.
        assertFalse(NalWriter.coldStartRepair || NalWriter.rewriteRefs);
        assertEquals(0, DecoderLog.current.openId);

        // An unknown name falls back to preset A and is stored as "".
        assertEquals("A (cold-start repair + field pairs)", call(handler, "variant", Map.of("name", "Z", "open", 2)));
        assertEquals("", DecodeMode.current);
        assertTrue(NalWriter.coldStartRepair && NalUnitScanner.fieldPairs && NalWriter.rewriteRefs);
    }

    @Test
    public void withoutDecoders() {
        // With no decoders registered, realtek is false and chip reports an empty decoder name
        // with both booleans false.
        assertEquals(false, call(handler, "realtek", null));
        assertEquals(Map.of("decoder", "", "realtek", false, "tunneled", false), call(handler, "chip", null));
    }

    @Test
    public void decoderQuestions() {
        addDecoder("OMX.MTK.VIDEO.DECODER.HEVC", "video/hevc", true, 0);
        addDecoder("OMX.realtek.video.decoder.avc", "video/avc", true, CodecProfileLevel.AVCLevel41);
        // Once the Realtek-named AVC decoder is registered second, realtek answers true, while
        // chip describes only the first decoder.
        assertEquals(true, call(handler, "realtek", null));
        // The first platform decoder lacks AVC, so it reports no tunneling.
        assertEquals(Map.of("decoder", "OMX.MTK.VIDEO.DECODER.HEVC", "realtek", false, "tunneled", false),
                call(handler, "chip", null));
    }

    @Test
    public void inspectAnswersOnTheMainLooper() throws Exception {
        // Two AVC decoders differ in tunneling and level, and their constants come back in the
        // reply as level numbers 42 and 31.
        addDecoder("c2.a.avc", "video/avc", true, CodecProfileLevel.AVCLevel42);
        addDecoder("c2.b.avc", "video/avc", false, CodecProfileLevel.AVCLevel31);
        List<Object> answers = new ArrayList<>();
        handler.onCall(new ChannelCall("inspect", null), new ChannelResult() {
            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void notImplemented() {
            }
        });
        // The answer comes only through the main looper, once the worker has posted it.
        assertTrue(answers.isEmpty());
        // Sleeping and idling the main looper in turn gives the worker up to 5 s to post its
        // answer, which then runs on this thread.
        for (long end = System.currentTimeMillis() + 5000; answers.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A single reply arrives, a list with one line per decoder: name, max level and tunneled
        // yes or no.
        assertEquals(Arrays.asList(Arrays.asList("c2.a.avc · max level 42 · tunneled yes",
                "c2.b.avc · max level 31 · tunneled no")), answers);
    }

    @Test
    public void sessionAnswers() {
        // Open 4 with variant V configures a codec named "dec", so asVlc reports the variant and
        // that codec.
        call(handler, "variant", Map.of("name", "V", "open", 4));
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = "video/avc";
        builder.initializationData = Arrays.asList(H264.annexB(H264.sps(40, 4, true)));
        new SpsCorrectingDecoder(new RendererParams()).configureCodec(new CodecInfo("dec", null), new Format(builder), null, 1f);
        assertEquals("V on dec", call(handler, "asVlc", null));
        // Switching to open 5 without configuring a codec sets up the facts checks below.
        call(handler, "variant", Map.of("name", "A", "open", 5));

        // Facts for open 4 are still kept after open 5 has started.
        assertTrue(((List) call(handler, "facts", 4)).get(0).toString().startsWith("open 4 · variant V"));
        // A null argument means the current open, and its line notes that no H.264 codec was
        // configured.
        assertEquals("(open 5 · variant A (cold-start repair + field pairs): no H.264 codec configured in this open)",
                ((List) call(handler, "facts", null)).get(0));
        // Open 9 never started, so its single line says that no codec reached a decoder.
        assertEquals(Arrays.asList("(open 9: no codec configured in this open -- nothing reached a decoder)"),
                call(handler, "facts", 9));
        assertSame(NOT_IMPLEMENTED, call(handler, "unknown", null));
    }

    @Test
    public void otherModes() {
        // The InitToken handler answers on by setting FeatureToggle.on and replying true, but does
        // not implement set.
        CodecConfigHandler other = new CodecConfigHandler(new InitToken());
        FeatureToggle.on = false;
        assertEquals(true, call(other, "on", null));
        assertTrue(FeatureToggle.on);
        assertSame(NOT_IMPLEMENTED, call(other, "set", 1));

        // Mode 8 wraps a non-null Holder value in ValueState and maps a null value to
        // ValueUtils.NONE.
        assertEquals("x", ((ValueState) new CodecConfigHandler(8).apply(new Holder("x"))).value);
        assertSame(ValueUtils.NONE, new CodecConfigHandler(8).apply(new Holder(null)));
        assertEquals("y", other.apply(new ItemEntry("y")));

        // The extractor choice depends on the handler: 14 gives a transport stream extractor, the
        // InitToken handler a simple one.
        assertTrue(new CodecConfigHandler(14).createExtractors()[0] instanceof TransportStreamExtractor);
        assertTrue(other.createExtractors()[0] instanceof SimpleExtractor);

        View view = new View(RuntimeEnvironment.getApplication());
        WindowInsets insets = new WindowInsets.Builder().build();
        // The insets listener hands the same insets back unchanged.
        assertSame(insets, new InsetsListener(view, other).onApplyWindowInsets(view, insets));
        assertFalse(other.test(view));
        // accept on a request holding null throws NullPointerException.
        assertThrows(NullPointerException.class, () -> other.accept(new PendingRequest(null)));
    }
}
