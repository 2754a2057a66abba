package unnamed;

/**
 * Small text helpers shared by the report lines.
 */
public final class Preconditions {

    /** Appends the number and the text to the builder and returns the whole text. */
    public static String appendIntAndText(StringBuilder builder, int value, String text) {
        return builder.append(value).append(text).toString();
    }

    /** The number followed by the text, as in "3 rp". */
    public static String intWithText(int value, String text) {
        return value + text;
    }
}
