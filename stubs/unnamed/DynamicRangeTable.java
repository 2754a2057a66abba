// Stand-in for the camera library's table between camera2 dynamic range profiles and DynamicRange.
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class DynamicRangeTable {
    // Profile (Long) to DynamicRange; the four Dolby Vision variants of each bit depth share one range.
    public static final LinkedHashMap profileToRange = new LinkedHashMap();

    static {
        profileToRange.put(DynamicRangeProfiles.STANDARD, DynamicRange.SDR);
        profileToRange.put(DynamicRangeProfiles.HLG10, DynamicRange.HLG_10_BIT);
        profileToRange.put(DynamicRangeProfiles.HDR10, DynamicRange.HDR10_10_BIT);
        profileToRange.put(DynamicRangeProfiles.HDR10_PLUS, DynamicRange.HDR10_PLUS_10_BIT);
        profileToRange.put(DynamicRangeProfiles.DOLBY_VISION_10B_HDR_REF, DynamicRange.DOLBY_VISION_10_BIT);
        profileToRange.put(DynamicRangeProfiles.DOLBY_VISION_10B_HDR_REF_PO, DynamicRange.DOLBY_VISION_10_BIT);
        profileToRange.put(DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM, DynamicRange.DOLBY_VISION_10_BIT);
        profileToRange.put(DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM_PO, DynamicRange.DOLBY_VISION_10_BIT);
        profileToRange.put(DynamicRangeProfiles.DOLBY_VISION_8B_HDR_REF, DynamicRange.DOLBY_VISION_8_BIT);
        profileToRange.put(DynamicRangeProfiles.DOLBY_VISION_8B_HDR_REF_PO, DynamicRange.DOLBY_VISION_8_BIT);
        profileToRange.put(DynamicRangeProfiles.DOLBY_VISION_8B_HDR_OEM, DynamicRange.DOLBY_VISION_8_BIT);
        profileToRange.put(DynamicRangeProfiles.DOLBY_VISION_8B_HDR_OEM_PO, DynamicRange.DOLBY_VISION_8_BIT);
    }

    /**
     * The first profile in table order that maps to the range and that the camera supports, or null.
     */
    public static Long toProfile(DynamicRange range, DynamicRangeProfiles profiles) {
        Set supported = profiles.getSupportedProfiles();
        for (Object o : profileToRange.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getValue() == range && supported.contains(entry.getKey())) {
                return (Long) entry.getKey();
            }
        }
        return null;
    }
}
