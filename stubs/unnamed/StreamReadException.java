// Stand-in for one of the media player's load failures (named by a load's throws clause).
package unnamed;

import java.io.IOException;

public class StreamReadException extends IOException {
}
