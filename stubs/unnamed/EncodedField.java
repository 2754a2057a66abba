// Stand-in for the encoder library's field descriptor: a field name and its properties (annotation -> rule).
package unnamed;

import java.util.Map;

public final class EncodedField {
    public final String name;
    public final Map properties;

    public EncodedField(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}
