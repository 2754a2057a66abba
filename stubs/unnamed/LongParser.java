// Stand-in for the Kotlin runtime's String.toLongOrNull.
package unnamed;

public final class LongParser {
    public static Long toLongOrNull(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
