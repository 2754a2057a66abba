package unnamed;

/**
 * Small text helpers shared by the report lines.
 */
public final class Preconditions {

    /** Appends the number and the text to the builder and returns the whole text. */
    public static String appendIntAndText(StringBuilder builder, int value, String text) {
        return builder.append(value).append(text).toString();
    }

    /** A space, the number and the text, as in " 3 rp": it is appended right after a slice description. */
    public static String intWithText(int value, String text) {
        return " " + value + text;
    }
}
