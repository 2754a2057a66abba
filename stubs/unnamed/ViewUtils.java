// Stand-in for the core library's view helpers.
package unnamed;

import android.view.View;

public final class ViewUtils {
    // Asks for a new insets pass so the view and its children see the changed insets.
    public static void refreshInsets(View view) {
        view.requestApplyInsets();
    }
}
