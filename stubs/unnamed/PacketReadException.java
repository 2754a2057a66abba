// Stand-in for the media player's load failure: receiving a packet failed.
package unnamed;

import java.io.IOException;

public class PacketReadException extends IOException {
    public PacketReadException(Throwable cause) {
        super(cause);
    }
}
