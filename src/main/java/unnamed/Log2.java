package unnamed;

import android.util.Log;

/**
 * Logcat output gated by the level set over the channel (SpsFixConfig.level).
 */
public final class Log2 {

    public static boolean isWarnEnabled() {
        return SpsFixConfig.level >= 1;
    }

    public static void warn(String tag, String message) {
        if (isWarnEnabled()) {
            Log.w(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (SpsFixConfig.level >= 2) {
            Log.i(tag, message);
        }
    }
}
