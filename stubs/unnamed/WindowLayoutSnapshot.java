// Stand-in for the window library's window layout: the bounds (android.graphics.Rect) of the display features in the window.
package unnamed;

import java.util.List;

public final class WindowLayoutSnapshot {
    public final List displayFeatures;

    public WindowLayoutSnapshot(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }
}
