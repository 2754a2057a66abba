// Stand-in for the encoder library's descriptor registry: builds and keeps numbered field descriptors.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EncoderConfig {
    /** Every descriptor registered so far, in registration order. */
    public static final ArrayList registered = new ArrayList();

    /** A descriptor: its annotation class mapped to the rule (tag number and options). */
    public static HashMap configure(Class type, EncodingRule rule) {
        HashMap map = new HashMap();
        map.put(type, rule);
        return map;
    }

    public static void register(Object descriptor) {
        registered.add(descriptor);
    }

    /** Freezes a property map into a field's properties; later changes to the map do not show. */
    public static Map snapshot(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }
}
