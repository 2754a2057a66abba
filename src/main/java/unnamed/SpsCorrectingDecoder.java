/*
 * Configures H.264 decoding so that the stream's SPS can be rewritten to suit the highest level
 * the chosen codec advertises, and inspects each AVC sample on its way to the codec.
 * configureCodec resets the per-stream fields, picks either the VLC path or SPS correction, and
 * may give the parent a format with rewritten csd. createDecoder and logSampleNals read the fields
 * it set, so they rely on it having run for the current stream. processSample sends each AVC
 * sample through logSampleNals, which can rewrite in-band SPS inside the buffer before the parent
 * gets it. The DecoderLog.current fields this class changes directly are changed only while
 * holding DecoderLog.lock.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * A {@link CodecRenderer} for H.264 streams that can rewrite the reference-frame
 * count in the stream's SPS to fit the level the codec advertises, both in csd-0
 * at configure time and in-band in every sample, and that records per-sample NAL
 * details in {@link DecoderLog}.
 */
public final class SpsCorrectingDecoder extends CodecRenderer {

    /** Logcat tag. */
    private static final String TAG = "SolusSps";

    /** Highest AVC level the configured codec advertises, as an H.264 level number;
     *  the level SPS corrections are made for. */
    public int decoderMaxLevel;

    /** True when configure decided that this stream's SPS gets corrected; in-band
     *  SPS are then corrected as well. */
    public volatile boolean spsCorrected;

    /** True when the configured stream is {@code video/avc}; only then are samples walked. */
    public boolean avcMode;

    /** Last in-band SPS and its correction (null when there was nothing to gain),
     *  so an unchanged SPS is not corrected again on every sample. */
    public byte[] cachedSpsSnapshot;
    public byte[] cachedCorrectedSps;

    /** Last SPS that could be read, used to parse the slice headers that follow it. */
    public SeqParameterSet activeSps;

    /** True when configure left the stream to the decoder as VLC would; no chain is built then. */
    public boolean asVlc;

    public SpsCorrectingDecoder(RendererParams params) {
        super(params);
    }

    /** @return the highest AVC level the codec advertises, as an H.264 level
     *  number; 0 when it advertises none. */
    public static int getMaxDecoderLevel(CodecInfo codecInfo) {
        // The maximum is taken over every profile/level pair whatever its profile; e.g. entries
        // with flags 2048 and 8192 give max(40, 42) = 42.
        MediaCodecInfo.CodecCapabilities caps = codecInfo.capabilities;
        if (caps == null || caps.profileLevels == null) return 0;
        int max = 0;
        for (MediaCodecInfo.CodecProfileLevel level : caps.profileLevels) {
            max = Math.max(max, mapAvcLevel(level.level));
        }
        return max;
    }

    /** Maps an AVC level flag of {@link MediaCodecInfo.CodecProfileLevel} to its
     *  H.264 level number, or 0 for an unknown value. */
    public static int mapAvcLevel(int flag) {
        // Each case is one AVCLevel constant of MediaCodecInfo.CodecProfileLevel, mapped to ten
        // times its decimal level, e.g. 4096 (level 4.1) to 41. Level 1b (flag 2) maps to 11 like
        // level 1.1, and a value with several bits set matches no case and gives 0.
        return switch (flag) {
            case 1 -> 10;
            case 2 -> 11;
            case 4 -> 11;
            case 8 -> 12;
            case 16 -> 13;
            case 32 -> 20;
            case 64 -> 21;
            case 128 -> 22;
            case 256 -> 30;
            case 512 -> 31;
            case 1024 -> 32;
            case 2048 -> 40;
            case 4096 -> 41;
            case 8192 -> 42;
            case 16384 -> 50;
            case 32768 -> 51;
            case 65536 -> 52;
            case 131072 -> 60;
            case 262144 -> 61;
            case 524288 -> 62;
            default -> 0;
        };
    }

    @Override
    public final int adjustCodecFlags(CodecSelector codec, Format format) throws CodecQueryException {
        // Only the restricted decode mode changes the flags the parent worked out; in every other
        // mode they pass through unchanged.
        int flags = super.adjustCodecFlags(codec, format);
        if (DecodeMode.isRestricted(DecodeMode.current)) {
            if ("video/avc".equals(format.sampleMimeType)) {
                // A null result counts as not interlaced, so bit 0x20 is then cleared as for a
                // progressive or non-AVC stream.
                SeqParameterSet sps = DecodeMode.readSps(format);
                if (sps != null && sps.interlaced) {
                    return flags;
                }
            }
            // Clear capability bit 0x20 unless this is an interlaced AVC stream.
            flags &= ~0x20;
        }
        return flags;
    }

    @Override
    public final void onPositionReset(long positionUs) throws RendererException {
        DecoderLog.recordOutputPicture();
        super.onPositionReset(positionUs);
    }

    @Override
    public final CodecConfiguration configureCodec(CodecInfo codecInfo, Format format, MediaCrypto crypto, float codecOperatingRate) {
        // Per-stream state is cleared first, so a codec configured again, or for a non-AVC format,
        // does not keep the previous stream's SPS, cache or VLC choice; decoderMaxLevel is
        // refreshed only for AVC.
        spsCorrected = false;
        avcMode = false;
        cachedSpsSnapshot = null;
        cachedCorrectedSps = null;
        activeSps = null;
        asVlc = false;
        Format effectiveFormat;
        if ("video/avc".equals(format.sampleMimeType)) {
            avcMode = true;
            decoderMaxLevel = getMaxDecoderLevel(codecInfo);
            String codecName = codecInfo.name;
            synchronized (DecoderLog.lock) {
                DecodeStats stats = DecoderLog.current;
                stats.configuredCount++;
                // An empty codec name marks the first configure of the session, which stores the
                // name and start time; any later one only adds an event line carrying the running
                // configure count.
                if (stats.codec.isEmpty()) {
                    stats.codec = codecName;
                    stats.startTimeMillis = System.currentTimeMillis();
                } else {
                    DecoderLog.addEventLine("\u2500\u2500 codec configured again (#" + stats.configuredCount + "): " + codecName);
                }
            }
            // On the VLC path the format goes to the parent untouched and spsCorrected stays
            // false, so samples are still logged but their SPS only reported, and createDecoder
            // returns the platform decoder as it is.
            if (DecodeMode.playsAsVlc(DecodeMode.current, codecInfo.name, format)) {
                DecoderLog.addLogLine("as VLC (" + DecodeMode.current + "): no SPS correction, no field pairs, no repair");
                asVlc = true;
                effectiveFormat = format;
            } else {
                List<byte[]> csd = format.initializationData;
                boolean csdChanged = false;
                // correctionNeeded starts from the global switch and can only turn true inside the
                // loop, so once an interlaced SPS turns it on, every later SPS entry of this csd
                // is corrected too.
                boolean correctionNeeded = SpsFixConfig.spsFix;
                List<byte[]> newCsd = new ArrayList<>(csd.size());
                for (byte[] csdBytes : csd) {
                    int startLen = 0;
                    // Entries may start with a four-byte or three-byte Annex B start code or with
                    // none; startLen is that prefix length, and each test needs at least one byte
                    // after the prefix.
                    if (csdBytes.length > 4
                            && csdBytes[0] == 0 && csdBytes[1] == 0 && csdBytes[2] == 0 && csdBytes[3] == 1) {
                        startLen = 4;
                    } else if (csdBytes.length > 3
                            && csdBytes[0] == 0 && csdBytes[1] == 0 && csdBytes[2] == 1) {
                        startLen = 3;
                    }
                    // An entry counts as an SPS only when at least four bytes follow the prefix
                    // and the NAL type, the low five bits of the first byte, is 7; the prefix is
                    // cut off by copying, and an entry without one is used directly.
                    byte[] nal = (csdBytes.length - startLen >= 4 && (csdBytes[startLen] & 31) == 7)
                            ? (startLen == 0 ? csdBytes : Arrays.copyOfRange(csdBytes, startLen, csdBytes.length))
                            : null;
                    if (nal == null) {
                        newCsd.add(csdBytes);
                        continue;
                    }
                    // An SPS this build can't read is passed on as it was.
                    SeqParameterSet sps = SpsCodec.parse(nal, 0, nal.length);
                    if (sps == null) {
                        newCsd.add(csdBytes);
                        DecoderLog.addLogLine("csd-0: a SPS this build cannot read, left as it was");
                        continue;
                    }
                    // Kept even when no correction follows, so slice headers in later samples can
                    // be parsed before any in-band SPS arrives.
                    activeSps = sps;
                    // Interlaced streams are corrected too when that is switched on.
                    if (sps.interlaced && NalWriter.rewriteRefs) correctionNeeded = true;
                    String stream = sps.widthMbs * 16 + "x" + sps.heightMbs * 16
                            + (sps.interlaced ? "i" : "p")
                            + " level " + sps.levelIdc
                            + " refs " + sps.maxNumRefFrames
                            + " log2maxfn " + sps.log2MaxFrameNum;
                    if (!correctionNeeded) {
                        newCsd.add(csdBytes);
                        DecoderLog.addLogLine("csd-0 as it was: " + stream);
                        continue;
                    }
                    // A result that is the same array as nal is taken as nothing to gain; only a
                    // different array counts as a rewrite.
                    byte[] corrected = SpsCodec.correct(nal, nal.length, decoderMaxLevel);
                    if (corrected == nal) {
                        newCsd.add(csdBytes);
                        DecoderLog.addLogLine("csd-0 as it was (nothing to gain): " + stream);
                        continue;
                    }
                    csdChanged = true;
                    String line = "SPS corrected: " + stream + " -> refs 8 (decoder max level " + decoderMaxLevel + ")";
                    Log2.info(TAG, line);
                    DecoderLog.addLogLine("csd-0 " + line);
                    // The rebuilt entry keeps the original start code and appends the corrected
                    // NAL, whose length may differ; e.g. a 4-byte prefix with an SPS that grows
                    // from 20 to 21 bytes gives a 25-byte entry.
                    byte[] rebuilt = new byte[csdBytes.length - nal.length + corrected.length];
                    System.arraycopy(csdBytes, 0, rebuilt, 0, csdBytes.length - nal.length);
                    System.arraycopy(corrected, 0, rebuilt, csdBytes.length - nal.length, corrected.length);
                    newCsd.add(rebuilt);
                }
                Format finalFormat;
                if (!csdChanged) {
                    // No csd entry was rewritten: the format still counts as corrected when
                    // correction is on, so that in-band SPS get corrected.
                    finalFormat = correctionNeeded && !csd.isEmpty() ? format : null;
                } else {
                    FormatBuilder formatBuilder = format.buildUpon();
                    formatBuilder.initializationData = newCsd;
                    finalFormat = new Format(formatBuilder);
                }

                if (finalFormat != null) {
                    spsCorrected = true;
                    effectiveFormat = finalFormat;
                } else {
                    effectiveFormat = format;
                }
            }
        } else {
            effectiveFormat = format;
        }

        return super.configureCodec(codecInfo, effectiveFormat, crypto, codecOperatingRate);
    }

    /** For an AVC stream not played as VLC, the platform decoder gets field pairing (when
     *  switched on) and the cold-start repair around it, from the configured csd. */
    @Override
    public VideoDecoder createDecoder(CodecConfiguration configuration, VideoDecoder platform) {
        // Non-AVC streams and the VLC path get the platform decoder with no wrappers.
        if (!avcMode || asVlc) return platform;
        List<byte[]> csd = configuration.format.initializationData;
        SeqParameterSet parsed = DecodeMode.readSps(configuration.format);
        // csd 0 is used only when readSps could parse the format, and its start code is cut off;
        // otherwise parsed and sps are both null and are passed on as such.
        byte[] csd0 = parsed == null ? null : csd.get(0);
        byte[] sps = csd0 == null ? null : Arrays.copyOfRange(csd0, DecodeMode.startCodeLength(csd0), csd0.length);
        HashSet ppsIds = new HashSet();
        // Only the first PPS id read from csd 1 is collected; an unreadable entry or a missing csd
        // 1 leaves the set empty.
        if (csd.size() > 1) {
            byte[] b = csd.get(1);
            int[] ids = NalWriter.readPpsIds(ByteBuffer.wrap(b), DecodeMode.startCodeLength(b), b.length);
            if (ids != null) ppsIds.add(ids[0]);
        }
        // SpsRepairDecoder is always the outer wrapper, with FieldPairingCodec between it and the
        // platform decoder when field pairing is on.
        VideoDecoder decoder = NalUnitScanner.fieldPairs ? new FieldPairingCodec(platform, parsed) : platform;
        return new SpsRepairDecoder(decoder, parsed, sps, ppsIds, decoderMaxLevel,
                NalWriter.coldStartRepair, NalWriter.rewriteRefs);
    }

    /** Walks the NAL units of a sample: notes every NAL type, corrects in-band SPS
     *  when correction is on, reads the recovery point SEI and the first slice
     *  header, and records a one-line summary of the sample in {@link DecoderLog}. */
    public final void logSampleNals(SampleBuffer sb) {
        // Scanning runs over absolute indexes from 0 up to the limit, ignoring the buffer
        // position; a NAL runs from its three-byte start code to the next start code or to end.
        ByteBuffer b = sb.data;
        int end = b.limit();
        StringBuilder nals = new StringBuilder();
        String slice = "";
        String sps = "";
        int recoveryFrames = -1;
        boolean sliceDone = false;
        int i = 0;
        while (i + 3 < end) {
            if (b.get(i) == 0 && b.get(i + 1) == 0 && b.get(i + 2) == 1) {
                if (i + 3 >= end) break;
                // k is the NAL type taken from the header byte after the start code, e.g. 0x67
                // gives 7 (SPS) and 0x65 gives 5 (IDR slice).
                int k = (b.get(i + 3) & 31);
                int p = i + 4;
                while (p + 2 < end && !(b.get(p) == 0 && b.get(p + 1) == 0 && b.get(p + 2) == 1)) p++;
                // With no further start code the NAL runs to end; e.g. for end 100 the search
                // stops at p 98 and p becomes 100.
                if (p + 2 >= end) {
                    p = end;
                } else if (p > i + 4 && b.get(p - 1) == 0) {
                    // The zero belongs to a four-byte start code.
                    p--;
                }
                if (nals.length() > 0) nals.append(',');
                nals.append(k);
                if (k == 7) {
                    // sn holds the NAL from its header byte up to p with no start code, the same
                    // form SpsCodec gets in configureCodec.
                    int snLen = p - (i + 3);
                    byte[] sn = new byte[snLen];
                    for (int x = 0; x < snLen; x++) sn[x] = b.get(i + 3 + x);
                    SeqParameterSet fs = SpsCodec.parse(sn, 0, snLen);
                    if (fs != null) activeSps = fs;
                    if (!spsCorrected) {
                        // Correction is off: only report the SPS.
                        sps = fs == null ? " sps:unread"
                                : " sps:refs" + fs.maxNumRefFrames + " as-is";
                    } else {
                        // Correct the SPS, reusing the last result while the SPS stays the same.
                        byte[] corrected;
                        if (cachedSpsSnapshot != null && Arrays.equals(cachedSpsSnapshot, sn)) {
                            corrected = cachedCorrectedSps;
                        } else {
                            corrected = SpsCodec.correct(sn, snLen, decoderMaxLevel);
                            cachedSpsSnapshot = sn;
                            // Storing null for nothing to gain matters: a later equal SPS arrives
                            // as a new array, so only the null test below can recognise it as
                            // unchanged.
                            cachedCorrectedSps = corrected == sn ? null : corrected;
                        }
                        if (corrected == null || corrected == sn) {
                            sps = " sps:refs" + (fs == null ? "?" : fs.maxNumRefFrames) + " nothing-to-gain";
                        } else {
                            int growth = corrected.length - snLen;
                            if (end + growth > b.capacity()) {
                                // Leave the NAL as it is rather than overrun the buffer.
                                Log2.warn(TAG, "in-band SPS left as it was: codec buffer full");
                                sps = " sps:refs" + (fs == null ? "?" : fs.maxNumRefFrames) + " LEFT(buffer full)";
                            } else {
                                // A change in length moves the tail from p to end by growth,
                                // through a copy, so it works in either direction. The limit is
                                // raised to capacity meanwhile because an absolute put at or past
                                // the limit throws. E.g. end 500, p 40, growth 1: 460 bytes move
                                // to 41 through 500 and end becomes 501.
                                if (growth != 0) {
                                    int tailLen = end - p;
                                    byte[] tail = new byte[tailLen];
                                    for (int x = 0; x < tailLen; x++) tail[x] = b.get(p + x);
                                    b.limit(b.capacity());
                                    for (int x = 0; x < tailLen; x++) b.put(p + growth + x, tail[x]);
                                    end += growth;
                                    // p moves with the tail so scanning resumes at the next start
                                    // code, after the rewritten SPS.
                                    p += growth;
                                    b.limit(end);
                                }
                                for (int x = 0; x < corrected.length; x++) b.put(i + 3 + x, corrected[x]);
                                sps = " sps:refs" + (fs == null ? "?" : fs.maxNumRefFrames) + "->8";
                            }
                        }
                    }
                } else if (k == 6 && recoveryFrames < 0) {
                    // Look for a recovery point SEI (payload type 6) in the first bytes of the NAL.
                    int seiEnd = Math.min(p, i + 67);
                    try {
                        // The window covers at most 64 bytes from the header byte; raw is sized
                        // for the bytes after the header, e.g. 63 for a long SEI.
                        byte[] raw = new byte[Math.max(0, seiEnd - (i + 3) - 1)];
                        int rawLen = 0;
                        int zeros = 0;
                        for (int x = i + 4; x < seiEnd; x++) {
                            byte v = b.get(x);
                            // After two zero bytes a 03 is dropped and the zero run restarts, e.g.
                            // 00 00 03 01 becomes 00 00 01.
                            if (zeros >= 2 && v == 3) {
                                // Emulation prevention byte.
                                zeros = 0;
                            } else {
                                raw[rawLen] = v;
                                zeros = v == 0 ? zeros + 1 : 0;
                                rawLen++;
                            }
                        }
                        int pos = 0;
                        // Each SEI message gives its type and then its size as a run of 0xFF
                        // bytes, each worth 255, plus one final byte; e.g. FF 05 reads as 260.
                        while (pos < rawLen - 1) {
                            int type = 0;
                            while (pos < rawLen && (raw[pos] & 0xff) == 255) {
                                type += 255;
                                pos++;
                            }
                            if (pos >= rawLen) break;
                            type += raw[pos] & 0xff;
                            pos++;
                            int size = 0;
                            while (pos < rawLen && (raw[pos] & 0xff) == 255) {
                                size += 255;
                                pos++;
                            }
                            if (pos >= rawLen) break;
                            size += raw[pos] & 0xff;
                            pos++;
                            if (type == 6) {
                                // The size is clamped to the bytes actually read, since the
                                // 64-byte window can cut a message short.
                                int payloadLen = Math.max(0, Math.min(size, rawLen - pos));
                                byte[] payload = new byte[payloadLen];
                                System.arraycopy(raw, pos, payload, 0, payloadLen);
                                // recovery_frame_cnt is the first field of a recovery point
                                // payload, an unsigned Exp-Golomb value, so only it is read.
                                recoveryFrames = new BitReader(payload, payloadLen).readUnsignedExpGolomb();
                                break;
                            }
                            pos += size;
                            // Stop at the RBSP trailing bits.
                            if (pos < rawLen && (raw[pos] & 0xff) == 128) break;
                        }
                    } catch (RuntimeException ignored) {
                    }
                } else if ((k == 1 || k == 5) && !sliceDone) {
                    // Only the first slice of the sample, IDR (5) or not (1), is described;
                    // activeSps may come from an SPS earlier in this sample, from an earlier
                    // sample or from csd.
                    sliceDone = true;
                    slice = "?";
                    SeqParameterSet fs = activeSps;
                    if (fs != null) {
                        SliceHeader sh = NalWriter.readSliceHeader(b, i + 3, p, fs);
                        if (sh != null) slice = sh.describe(fs.interlaced);
                    }
                }
                i = p;
            } else {
                i++;
            }
        }
        b.position(0);
        String line = slice.concat(recoveryFrames >= 0 ? " " + recoveryFrames + " rp" : "");
        // Count the sample in the session stats and keep a one-line summary of it.
        {
            long pts = sb.timeUs;
            boolean key = sb.hasFlag(MediaCodec.BUFFER_FLAG_KEY_FRAME);
            String nalList = nals.toString();
            String sliceInfo = line;
            String spsNote = sps;
            synchronized (DecoderLog.lock) {
                DecodeStats s = DecoderLog.current;
                s.sampleCount++;
                if (key) s.keyFrameCount++;
                // Long.MIN_VALUE marks a session with no sample yet, so the first sample sets
                // firstPtsUs and gets a delta of 0.
                if (s.firstPtsUs == Long.MIN_VALUE) s.firstPtsUs = pts;
                boolean repeated = (pts == s.lastPtsUs);
                long deltaUs = (s.lastPtsUs == Long.MIN_VALUE) ? 0 : (pts - s.lastPtsUs);
                if (repeated) s.repeatedPtsCount++;
                s.lastPtsUs = pts;
                // The note alone sorts in-band SPS: only a written rewrite contains "->", so
                // unread, as-is, nothing-to-gain and buffer-full notes all count as left.
                if (!spsNote.isEmpty()) {
                    s.inBandSpsCount++;
                    if (spsNote.contains("->")) s.spsCorrectedCount++;
                    else s.spsLeftCount++;
                }
                if (sliceInfo.contains("field:")) s.fieldSliceCount++;
                else if (sliceInfo.contains("frame")) s.frameSliceCount++;
                if (sliceInfo.contains(" rp")) s.recoveryPointCount++;
                // Commas are added on both sides so that type 5 matches only as a whole entry;
                // e.g. ",1,15," does not count as IDR.
                if (("," + nalList + ",").contains(",5,")) s.idrSampleCount++;
                // E.g. the second sample, 33 ms after the first, not a key frame, 1234 bytes with
                // NALs 9 and 1, reads "#2 +0.033s +33ms key=n 1234B nal[9,1] " followed by the
                // slice text; a repeated pts shows "=pts".
                String compact = String.format(Locale.US,
                        "#%d +%.3fs %s key=%s %dB nal[%s] %s%s",
                        s.sampleCount, (pts - s.firstPtsUs) / 1_000_000.0,
                        s.sampleCount == 1 ? "" : (repeated ? "=pts" : String.format(Locale.US, "%+dms", deltaUs / 1000)),
                        key ? "Y" : "n", end, nalList, sliceInfo, spsNote);
                // Only the 30 newest summaries are kept, the oldest dropped first; onCodecError
                // prints them.
                if (s.recentSamples.size() >= 30) s.recentSamples.removeFirst();
                s.recentSamples.addLast(new String[]{compact});
                // Logcat gets only the first three samples of the session and any sample carrying
                // an SPS note.
                if (s.sampleCount <= 3 || !spsNote.isEmpty()) {
                    final String fed = "fed " + compact;
                    try { Log2.info(TAG, fed); } catch (RuntimeException ignored) { }
                }
            }
        }
    }

    @Override
    public final void onCodecError(Exception e) {
        // Under the lock the error is stored, then a line with the sample count, the session
        // report and the kept sample summaries are logged; each log call swallows its own
        // RuntimeException, so the dump and the parent call still complete.
        String msg = String.valueOf(e);
        synchronized (DecoderLog.lock) {
            DecoderLog.current.codecError = msg;
            final String line = "codec failed after " + DecoderLog.current.sampleCount + " samples: " + msg;
            try { Log2.info(TAG, line); } catch (RuntimeException ignored) { }
            for (String ol : DecoderLog.buildSessionReport(DecoderLog.current)) {
                final String l = "  " + ol;
                try { Log2.info(TAG, l); } catch (RuntimeException ignored) { }
            }
            for (String[] r : DecoderLog.current.recentSamples) {
                final String l = "  " + r[0];
                try { Log2.info(TAG, l); } catch (RuntimeException ignored) { }
            }
        }
        super.onCodecError(e);
    }

    @Override
    public final void processSample(SampleBuffer sampleBuffer) {
        // The walk runs only for AVC streams with data; a RuntimeException from it is logged and
        // kept as an extra line while fewer than six are stored, and the sample still goes to the
        // parent.
        if (avcMode && sampleBuffer.data != null) {
            try {
                logSampleNals(sampleBuffer);
            } catch (RuntimeException exc) {
                Log2.warn(TAG, "sample left as it was: " + exc);
                String line = "sample left as it was: " + exc;
                synchronized (DecoderLog.lock) {
                    if (DecoderLog.current.extraLines.size() < 6) {
                        DecoderLog.current.extraLines.add(line);
                    }
                }
            }
        }
        super.processSample(sampleBuffer);
    }

    @Override
    public final void onEnableState(boolean mandatory, boolean offloadSchedulingEnabled) {
        // Tunneling is read after the parent has handled enabling, and stored in the session stats
        // under the lock.
        super.onEnableState(mandatory, offloadSchedulingEnabled);
        synchronized (DecoderLog.lock) {
            DecoderLog.current.tunneled = rendererConfig.tunneling;
        }
    }
}
