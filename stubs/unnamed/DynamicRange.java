// Stand-in for the camera library's dynamic range: an encoding and a bit depth.
package unnamed;

public final class DynamicRange {
    public static final DynamicRange SDR = new DynamicRange("SDR", 8);
    public static final DynamicRange HLG_10_BIT = new DynamicRange("HLG", 10);
    public static final DynamicRange HDR10_10_BIT = new DynamicRange("HDR10", 10);
    public static final DynamicRange HDR10_PLUS_10_BIT = new DynamicRange("HDR10+", 10);
    public static final DynamicRange DOLBY_VISION_10_BIT = new DynamicRange("Dolby Vision", 10);
    public static final DynamicRange DOLBY_VISION_8_BIT = new DynamicRange("Dolby Vision", 8);

    public final String encoding;
    public final int bitDepth;

    // Only the constants exist, so a range is matched by identity.
    private DynamicRange(String encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }

    // Appended to the "not supported" message.
    public String toString() {
        return encoding + " " + bitDepth + "-bit";
    }
}
