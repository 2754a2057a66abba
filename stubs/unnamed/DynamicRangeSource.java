// Stand-in for the camera library's view of a camera's dynamic range profiles.
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Set;

public interface DynamicRangeSource {
    DynamicRangeProfiles getProfiles();

    Set getSupportedRanges();

    Set getConstraints(DynamicRange range);
}
