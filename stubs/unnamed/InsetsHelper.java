// Stand-in for the core library's compat insets animation callbacks below API 30.
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsHelper {
    // A plain stand-in: no compat insets animation callback is registered here.
    public static void applyCompatCallback(WindowInsets insets, View view) {
    }
}
