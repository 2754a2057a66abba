/*
 * Converts each incoming WindowInsets to InsetsCompat, passes it to the callback and returns the
 * callback's result as platform insets. Below API 30 it also runs a compatibility pass and keeps
 * the last insets seen, so that a repeat skips the cache update and the view refresh.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final InsetsCallback callback;
    public InsetsCompat lastInsets;
    public final View view;

    public InsetsListener(View view, InsetsCallback callback) {
        this.view = view;
        this.callback = callback;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        InsetsCompat compatInsets = InsetsCompat.fromInsets(insets, view);
        int sdk = Build.VERSION.SDK_INT;
        InsetsCallback callback = this.callback;
        if (sdk < Build.VERSION_CODES.R) {
            InsetsHelper.applyCompatCallback(insets, this.view);
            // Insets equal to the last ones seen still go through the callback, but lastInsets and
            // refreshInsets are skipped.
            if (compatInsets.equals(this.lastInsets)) {
                return callback.onApplyInsets(compatInsets).toWindowInsets();
            }
        }
        this.lastInsets = compatInsets;
        InsetsCompat applied = callback.onApplyInsets(compatInsets);
        if (sdk >= Build.VERSION_CODES.R) {
            return applied.toWindowInsets();
        }
        // Reached only below API 30, when the insets differ from the previous ones.
        ViewUtils.refreshInsets(view);
        return applied.toWindowInsets();
    }
}
