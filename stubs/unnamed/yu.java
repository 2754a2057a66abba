// Stand-in for the encoder library's helpers: a named field's property map and the error of an unencodable value.
package unnamed;

import java.util.HashMap;

public final class yu {
    /** The property map of a field: its annotation class mapped to its rule. */
    public static HashMap s(Class type, FieldRule rule) {
        HashMap map = new HashMap();
        map.put(type, rule);
        return map;
    }

    /** Thrown by the encoders that only register descriptors and write nothing. */
    public static RuntimeException f(Object value) {
        return new UnsupportedOperationException("Cannot encode " + value);
    }
}
