// Stand-in for the encoder library's object encoder: writes one value into an encoder context.
package unnamed;

import java.io.IOException;

public interface u81 {
    void encode(Object value, Object context) throws IOException;
}
