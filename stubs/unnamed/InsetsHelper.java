// Stand-in for the core library's compat insets animation callbacks below API 30.
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class InsetsHelper {
    // View to its compat callback; weak so a detached view is not kept.
    public static final WeakHashMap callbacks = new WeakHashMap();

    // The platform has no insets animation callback below API 30, so the view's compat one is given the insets here.
    public static void applyCompatCallback(WindowInsets insets, View view) {
        View.OnApplyWindowInsetsListener callback = (View.OnApplyWindowInsetsListener) callbacks.get(view);
        if (callback != null) {
            callback.onApplyWindowInsets(view, insets);
        }
    }
}
