/*
 * Adapts a device's camera2 DynamicRangeProfiles to sets of DynamicRange values by looking up each
 * long profile in DynamicRangeTable. The supported set and the per-range constraint set both pass
 * through toDynamicRanges, so they are converted and filtered the same way.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class DynamicRangeCapabilities implements DynamicRangeSource {

    public final DynamicRangeProfiles profiles;

    public DynamicRangeCapabilities(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }

    @Override
    public final DynamicRangeProfiles getProfiles() {
        return profiles;
    }

    @Override
    public final Set getSupportedRanges() {
        Set raw = profiles.getSupportedProfiles();
        return toDynamicRanges(raw);
    }

    @Override
    public final Set getConstraints(DynamicRange range) {
        // The range must map to a profile that this device lists; otherwise throwIllegalArgument
        // is called with the range.
        Long profile = DynamicRangeTable.toProfile(range, profiles);
        if (profile == null) {
            String msg = "DynamicRange is not supported: ";
            CodecConfigHandler.throwIllegalArgument(msg, range);
            return null;
        }
        Set raw = profiles.getProfileCaptureRequestConstraints(profile);
        return toDynamicRanges(raw);
    }

    /**
     * Empty input returns the shared empty constant. Otherwise, profiles with no table entry are
     * dropped and logged as a warning when warnings are enabled, and the rest go into an
     * unmodifiable set that keeps the source's iteration order.
     */
    public static Set toDynamicRanges(Set set) {
        if (set.isEmpty()) {
            return CollectionConstants.emptySet;
        }
        Set dest = new LinkedHashSet();
        for (Object element : set) {
            long value = ((Number) element).longValue();
            DynamicRange range = (DynamicRange) DynamicRangeTable.profileToRange.get(value);
            if (range == null && Log2.isWarnEnabled()) {
                Log.w("CXCP", "Dynamic range profile cannot be converted to a DynamicRange object: " + value);
            }
            if (range != null) {
                dest.add(range);
            }
        }
        return Collections.unmodifiableSet(dest);
    }
}
