package unnamed;

import java.util.List;

/**
 * The variant chosen over the channel, and what it means for the renderer.
 */
public final class DecodeMode {
    /** The variant name set by "variant"; empty for a name this build does not know. */
    public static volatile String current = "";

    public static boolean isKnown(String name) {
        switch (name) {
            case "A": case "B": case "C": case "D": case "O": case "T":
            case "V": case "V1": case "V2": case "V3": case "Tcsd":
                return true;
            default:
                return false;
        }
    }

    /** T and Tcsd keep tunneled playback only for interlaced AVC. */
    public static boolean isRestricted(String variant) {
        return "T".equals(variant) || "Tcsd".equals(variant);
    }

    /** The SPS in csd-0, or null when there is none that can be read. */
    public static SeqParameterSet readSps(Format format) {
        List<byte[]> csd = format.initializationData;
        if (csd.isEmpty()) return null;
        byte[] b = csd.get(0);
        int start = startCodeLength(b);
        return SpsCodec.parse(b, start, b.length - start);
    }

    /** The variants that leave an AVC stream to the decoder as it comes; the session notes it. */
    public static boolean playsAsVlc(String variant, String codecName, Format format) {
        switch (variant) {
            case "V": case "V1": case "V2": case "V3": case "T": case "Tcsd":
                break;
            default:
                return false;
        }
        if (!"video/avc".equals(format.sampleMimeType)) return false;
        synchronized (DecoderLog.lock) {
            DecoderLog.current.asVlc = variant + " on " + codecName;
        }
        return true;
    }

    /** 4 or 3 for a csd entry that starts with a start code, else 0. */
    public static int startCodeLength(byte[] b) {
        if (b.length > 4 && b[0] == 0 && b[1] == 0 && b[2] == 0 && b[3] == 1) return 4;
        if (b.length > 3 && b[0] == 0 && b[1] == 0 && b[2] == 1) return 3;
        return 0;
    }
}
