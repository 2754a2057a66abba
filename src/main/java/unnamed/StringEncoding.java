/*
 * String encoding kinds, each carrying a fixed raw integer, 0 to 2, equal to its declaration
 * position.
 */
package unnamed;

public enum StringEncoding {
    PLATFORM_ENCODED(0),
    JSON_ENCODED(1),
    UNEXPECTED_STRING(2);

    private static final EnumEntries entries = new EnumEntriesList(values());
    private final int raw;

    public static final StringEncodingCompanion Companion = new StringEncodingCompanion();

    private StringEncoding(int i) {
        this.raw = i;
    }

    public final int getRaw() {
        return this.raw;
    }
}
