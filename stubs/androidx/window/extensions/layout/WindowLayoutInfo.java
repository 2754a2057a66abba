// Stand-in for the device's window extensions: a window's layout, the bounds of its display features.
package androidx.window.extensions.layout;

import android.graphics.Rect;

import java.util.List;

public class WindowLayoutInfo {
    public final List<Rect> displayFeatures;

    public WindowLayoutInfo(List<Rect> displayFeatures) {
        this.displayFeatures = displayFeatures;
    }
}
