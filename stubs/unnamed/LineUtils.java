// Stand-in for the Kotlin runtime's text helpers: lines and blank checks.
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class LineUtils {
    /** Splits on \r\n, \n or \r; a trailing break gives a last empty line. */
    public static List lines(String text) {
        return Arrays.asList(text.split("\r\n|\n|\r", -1));
    }

    public static boolean isBlank(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
