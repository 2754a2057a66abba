/*
 * Implements several callback interfaces in one class and picks its behaviour from the int mode
 * fixed at construction. onCall serves method-channel calls. In mode 6 it sets static decoding
 * switches in SpsFixConfig, NalUnitScanner, NalWriter and DecodeMode, starts a DecoderLog session,
 * probes the first AVC decoder and returns session reports. In any other mode it answers only
 * "on". apply and createExtractors also branch on mode, and each static throw helper raises one
 * exception type with a message built by appending values. Settings written here go to static
 * fields, so they reach every later reader of those fields, not just this instance.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CodecConfigHandler implements ValueConsumer, CallHandler, ValueMapper, ExtractorFactory, InsetsCallback, ViewCondition {
    /**
     * Selects the branch in onCall, apply and createExtractors: 6 picks the channel commands, 8
     * the Holder branch of apply, 14 the transport-stream extractor, and every other value the
     * default branches.
     */
    public final int mode;

    /**
     * Fixes mode at 15, which matches no case in any switch here, so such an instance always takes
     * the default branches; token is not read.
     */
    public CodecConfigHandler(InitToken token) {
        this.mode = 15;
    }

    public CodecConfigHandler(int mode) {
        this.mode = mode;
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    /**
     * Calls toString on value, so a null value raises NullPointerException rather than
     * IllegalArgumentException.
     */
    public static void throwIllegalArgument(Object value) {
        throw new IllegalArgumentException(value.toString());
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwIllegalState(String message, Object value) {
        // StringBuilder.append writes null as "null", so value may be null here and in the other
        // message helpers.
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalStateException(text);
    }

    public static void throwDataException(String message, Object first, Object second) {
        // The message is message, first and second joined with no separator, for example "bad " +
        // 3 + "x" gives "bad 3x".
        throw new DataException(new StringBuilder(message).append(first).append(second).toString(), 0);
    }

    public static void throwRuntime(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    public static void throwIllegalArgument(String message, Object value) {
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalArgumentException(text);
    }

    /**
     * The only helper that declares a checked exception, so its callers must catch or declare
     * FailureException.
     */
    public static void throwFailure(String message) throws FailureException {
        throw new FailureException(message);
    }

    public static void throwArgumentError(String message, Object value) {
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalArgumentException(text);
    }

    @Override
    public void onCall(ChannelCall call, ChannelResult result) {
        // Starts true and only the "realtek" branch can clear it; in the "chip" branch it stays
        // true, so the realtek entry there depends only on the decoder name.
        boolean realtek = true;
        switch (this.mode) {
            case 6:
                if ("set".equals(call.method)) {
                    Object arguments = call.arguments;
                    // Non-numeric arguments count as 0, and any number other than 1 or 2 is stored
                    // as 0; for example 3 stores 0, while 2.7 truncates to 2 and is kept.
                    int num = arguments instanceof Number ? ((Number) arguments).intValue() : 0;
                    SpsFixConfig.level = (num == 1 || num == 2) ? num : 0;
                    result.success(null);
                } else if ("spsFix".equals(call.method)) {
                    // Only Boolean.TRUE enables it; null or any other value disables it.
                    SpsFixConfig.spsFix = Boolean.TRUE.equals(call.arguments);
                    result.success(null);
                } else if ("fieldPairs".equals(call.method)) {
                    // The test is inverted: only Boolean.FALSE turns field pairs off, so a null or
                    // missing argument turns them on.
                    NalUnitScanner.fieldPairs = !Boolean.FALSE.equals(call.arguments);
                    result.success(null);
                } else if ("variant".equals(call.method)) {
                    Object arguments = call.arguments;
                    // Defaults used when arguments is not a Map or lacks a String name or a
                    // numeric open: preset O and open 0.
                    String variantName = "O";
                    int open = 0;
                    if (arguments instanceof Map) {
                        Map map = (Map) arguments;
                        Object nameValue = map.get("name");
                        Object openValue = map.get("open");
                        if (nameValue instanceof String) {
                            variantName = (String) nameValue;
                        }
                        if (openValue instanceof Number) {
                            open = ((Number) openValue).intValue();
                        }
                    }
                    // A name DecodeMode does not know is stored as an empty string.
                    DecodeMode.current = DecodeMode.isKnown(variantName) ? variantName : "";
                    // Map the variant name to its preset; unknown names fall back to preset A
                    int variant;
                    switch (variantName) {
                        case "B":
                            variant = 0;
                            break;
                        case "C":
                            variant = 1;
                            break;
                        case "D":
                            variant = 2;
                            break;
                        case "O":
                            variant = 3;
                            break;
                        case "T":
                            variant = 4;
                            break;
                        case "V":
                            variant = 5;
                            break;
                        case "V1":
                            variant = 6;
                            break;
                        case "V2":
                            variant = 7;
                            break;
                        case "V3":
                            variant = 8;
                            break;
                        case "Tcsd":
                            variant = 9;
                            break;
                        default:
                            variant = -1;
                            break;
                    }
                    // Every preset sets all three flags, so one call replaces whatever an earlier
                    // "fieldPairs" call left. For example "D" gives repair on, field pairs on and
                    // refs off, while an unknown "X" gets preset A with all three on, even though
                    // DecodeMode.current was stored as an empty string for it.
                    String name;
                    switch (variant) {
                        case 0:
                            NalWriter.coldStartRepair = true;
                            NalUnitScanner.fieldPairs = false;
                            NalWriter.rewriteRefs = true;
                            name = "B (cold-start repair, no field pairs)";
                            break;
                        case 1:
                            NalWriter.coldStartRepair = false;
                            NalUnitScanner.fieldPairs = true;
                            NalWriter.rewriteRefs = true;
                            name = "C (field pairs only, as 1.0.29)";
                            break;
                        case 2:
                            NalWriter.coldStartRepair = true;
                            NalUnitScanner.fieldPairs = true;
                            NalWriter.rewriteRefs = false;
                            name = "D (cold-start repair + field pairs, refs and level as broadcast)";
                            break;
                        case 3:
                            NalWriter.coldStartRepair = false;
                            NalUnitScanner.fieldPairs = false;
                            NalWriter.rewriteRefs = false;
                            name = "O (as 1.0.25: no repair, no field pairs, refs as broadcast)";
                            break;
                        case 4:
                            NalWriter.coldStartRepair = true;
                            NalUnitScanner.fieldPairs = true;
                            NalWriter.rewriteRefs = true;
                            name = "T (as V, on TUNNELED playback: the TV's own video pipeline)";
                            break;
                        case 5:
                            NalWriter.coldStartRepair = true;
                            NalUnitScanner.fieldPairs = true;
                            NalWriter.rewriteRefs = true;
                            name = "V (as VLC: no csd, coded height, adaptive, synchronous, the stream untouched)";
                            break;
                        case 6:
                            NalWriter.coldStartRepair = true;
                            NalUnitScanner.fieldPairs = true;
                            NalWriter.rewriteRefs = true;
                            name = "V1 (as V, with ExoPlayer's height 1080 and max-width/max-height)";
                            break;
                        case 7:
                            NalWriter.coldStartRepair = true;
                            NalUnitScanner.fieldPairs = true;
                            NalWriter.rewriteRefs = true;
                            name = "V2 (as V, on ExoPlayer's asynchronous adapter)";
                            break;
                        case 8:
                            NalWriter.coldStartRepair = true;
                            NalUnitScanner.fieldPairs = true;
                            NalWriter.rewriteRefs = true;
                            name = "V3 (as V, with csd-0/csd-1 as received)";
                            break;
                        case 9:
                            NalWriter.coldStartRepair = true;
                            NalUnitScanner.fieldPairs = true;
                            NalWriter.rewriteRefs = true;
                            name = "Tcsd (as T, with csd-0/csd-1 as received)";
                            break;
                        default:
                            NalWriter.coldStartRepair = true;
                            NalUnitScanner.fieldPairs = true;
                            NalWriter.rewriteRefs = true;
                            name = "A (cold-start repair + field pairs)";
                            break;
                    }
                    // Hands open and the preset label to the log; the "facts" branch later looks
                    // sessions up by that same open number, and the caller receives the same
                    // label.
                    DecoderLog.startSession(open, name);
                    result.success(name);
                } else if ("realtek".equals(call.method)) {
                    try {
                        // Only the first decoder listed for video/avc is checked; an empty list, a
                        // null name, a name without the vendor prefix, or any exception from the
                        // lookup all reply false.
                        List decoders = CodecLookup.findDecoders("video/avc", false, false);
                        if (!decoders.isEmpty()) {
                            String codecName = ((CodecInfo) decoders.get(0)).name;
                            if (codecName == null || !codecName.startsWith("OMX.realtek.")) {
                                realtek = false;
                            }
                        } else {
                            realtek = false;
                        }
                    } catch (Exception e) {
                        realtek = false;
                    }
                    result.success(realtek);
                } else if ("chip".equals(call.method)) {
                    // Replies with three entries: decoder, which is an empty string when no
                    // decoder is listed, realtek and tunneled.
                    HashMap hashMap = new HashMap<>();
                    List decoders = PlatformCodecs.listDecoders();
                    MediaCodecInfo mediaCodecInfo = null;
                    if (!decoders.isEmpty()) {
                        mediaCodecInfo = (MediaCodecInfo) decoders.get(0);
                    }
                    String codecName = mediaCodecInfo == null ? "" : mediaCodecInfo.getName();
                    boolean tunneled;
                    if (mediaCodecInfo != null) {
                        try {
                            // getCapabilitiesForType throws IllegalArgumentException, a
                            // RuntimeException, when the codec lacks the type; that is caught and
                            // reported as not tunneled.
                            tunneled = mediaCodecInfo.getCapabilitiesForType("video/avc").isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback);
                        } catch (RuntimeException e) {
                            tunneled = false;
                        }
                    } else {
                        tunneled = false;
                    }
                    hashMap.put("decoder", codecName);
                    hashMap.put("realtek", codecName == null || !codecName.startsWith("OMX.realtek.") ? false : realtek);
                    hashMap.put("tunneled", tunneled);
                    result.success(hashMap);
                } else if ("inspect".equals(call.method)) {
                    // This branch does not reply itself: result is handed to the task on a new
                    // thread, together with a handler for the main looper.
                    Handler handler = new Handler(Looper.getMainLooper());
                    new Thread(new RetryTask(24, handler, result), "SolusChip").start();
                } else if ("asVlc".equals(call.method)) {
                    String str;
                    // Reads the current session under DecoderLog.lock, the same lock the "facts"
                    // branch holds, so the two never read it at the same time.
                    synchronized (DecoderLog.lock) {
                        str = DecoderLog.current.asVlc;
                    }
                    result.success(str);
                } else if ("facts".equals(call.method)) {
                    Object arguments = call.arguments;
                    ArrayList facts;
                    // A numeric argument picks a session by open number. The current session is
                    // used when its openId matches, otherwise the entry stored in
                    // DecoderLog.sessions. Any other argument reports on the current session.
                    if (arguments instanceof Number) {
                        int open = ((Number) arguments).intValue();
                        synchronized (DecoderLog.lock) {
                            DecodeStats session = DecoderLog.current;
                            if (session.openId != open) {
                                session = (DecodeStats) DecoderLog.sessions.get(open);
                            }
                            // No session for that open, for example an open 7 that never
                            // configured a codec, yields a one-line list instead of a report.
                            if (session == null) {
                                facts = new ArrayList<>();
                                facts.add("(open " + open + ": no codec configured in this open -- nothing reached a decoder)");
                            } else {
                                facts = DecoderLog.buildFailureReport(session);
                            }
                        }
                    } else {
                        synchronized (DecoderLog.lock) {
                            facts = DecoderLog.buildFailureReport(DecoderLog.current);
                        }
                    }
                    result.success(facts);
                } else {
                    result.notImplemented();
                }
                return;
            // Every mode other than 6 lands here and accepts only "on", which sets a static flag
            // and replies true.
            default:
                if ("on".equals(call.method)) {
                    FeatureToggle.on = true;
                    result.success(Boolean.TRUE);
                } else {
                    result.notImplemented();
                }
                return;
        }
    }

    @Override
    public boolean test(View view) {
        return view.hasFocus();
    }

    /**
     * getClass is called only for its effect: it throws NullPointerException when source is null,
     * and the cast throws ClassCastException for any other value type.
     */
    @Override
    public void accept(Object value) {
        ((PendingRequest) value).source.getClass();
    }

    /**
     * Mode 8 unwraps a Holder and passes its value through ValueUtils.wrap; every other mode
     * expects an ItemEntry and returns its item, and a wrong input type throws ClassCastException.
     */
    @Override
    public Object apply(Object value) {
        switch (this.mode) {
            case 8:
                return ValueUtils.wrap(((Holder) value).value);
            default:
                return ((ItemEntry) value).item;
        }
    }

    /**
     * Returns the insets unchanged, so nothing is consumed.
     */
    @Override
    public InsetsCompat onApplyInsets(InsetsCompat insetsCompat) {
        return insetsCompat;
    }

    /**
     * Mode 14 builds one transport-stream extractor with a zero time offset, the default format
     * list and the default parser factory; other modes return one SimpleExtractor. Each call makes
     * a new array and new extractors.
     */
    @Override
    public StreamExtractor[] createExtractors() {
        switch (this.mode) {
            case 14:
                TimeOffsetAdjuster adjuster = new TimeOffsetAdjuster(0L);
                FixedList formats = FixedList.DEFAULT;
                PayloadReaderFactory readerFactory = new PayloadReaderFactory(0, formats, 2);
                MultiCallback parserFactory = FactoryDefaults.DEFAULT_FACTORY;
                return new StreamExtractor[]{new TransportStreamExtractor(1, 1, parserFactory, adjuster, readerFactory)};
            default:
                return new StreamExtractor[]{new SimpleExtractor()};
        }
    }
}
