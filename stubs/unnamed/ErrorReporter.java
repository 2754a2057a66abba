// Stand-in for the app's error reporter: logs a reported failure.
package unnamed;

import android.util.Log;

public class ErrorReporter {
    public static void report(Throwable error) {
        Log.e("ErrorReporter", "reported failure", error);
    }
}
