// Stand-in for the media player's Android helpers.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class AndroidUtil {
    /** A handler on the calling thread's looper, or on the main looper when that thread has none. */
    public static Handler createHandler(Handler.Callback callback) {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper(), callback);
    }
}
