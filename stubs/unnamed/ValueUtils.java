// Stand-in for the library's optional-value helpers.
package unnamed;

public final class ValueUtils {
    public static final ValueState NONE = new ValueState(null);

    public static Object wrap(Object value) {
        return value == null ? NONE : new ValueState(value);
    }
}
