// Stand-in for the encoder library's object encoder context: keeps the fields added, in order.
package unnamed;

import java.util.LinkedHashMap;

public class EncoderContext {
    public final LinkedHashMap fields = new LinkedHashMap();

    public void add(EncodedField field, Object value) {
        fields.put(field, value);
    }
}
