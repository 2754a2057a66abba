// Stand-in for the window library's translation of the extensions' layout info into its snapshot.
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.Collections;

public final class WindowLayoutMapper {
    /**
     * Keeps the features that lie in the window and have some extent (a fold may be a line, not a
     * point); others are errors of the extensions and dropped.
     */
    public static WindowLayoutSnapshot translate(Context context, WindowLayoutInfo info) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Rect window = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        ArrayList features = new ArrayList();
        for (Rect bounds : info.displayFeatures) {
            if ((bounds.width() > 0 || bounds.height() > 0) && window.contains(bounds)) {
                features.add(new Rect(bounds));
            }
        }
        return new WindowLayoutSnapshot(Collections.unmodifiableList(features));
    }
}
