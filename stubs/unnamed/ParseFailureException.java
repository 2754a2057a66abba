// Stand-in for the media player's load failure: a packet could not be parsed.
package unnamed;

import java.io.IOException;

public class ParseFailureException extends IOException {
    public ParseFailureException(String message) {
        super(message);
    }
}
