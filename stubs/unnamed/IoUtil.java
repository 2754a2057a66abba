// Stand-in for the media player's I/O helpers.
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtil {
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // Closing is best effort: there is nothing left to save.
        }
    }
}
