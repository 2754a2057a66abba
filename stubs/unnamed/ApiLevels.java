// Stand-in for the core library's API level holder.
package unnamed;

import android.os.Build;

public final class ApiLevels {
    public static final int current = Build.VERSION.SDK_INT;
}
