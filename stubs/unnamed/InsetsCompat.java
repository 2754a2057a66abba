// Stand-in for the core library's compat window insets, wrapping the platform's WindowInsets.
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

public final class InsetsCompat {
    public final WindowInsets insets;

    public InsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    // The view is not needed: the platform insets already carry everything the callers read.
    public static InsetsCompat fromInsets(WindowInsets insets, View view) {
        return new InsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    // InsetsListener compares with the last insets to skip repeated ones.
    public boolean equals(Object o) {
        return o instanceof InsetsCompat && Objects.equals(insets, ((InsetsCompat) o).insets);
    }
}
