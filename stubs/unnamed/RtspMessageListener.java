// Stand-in for the media player's RTSP message listener: gets each message read from the server.
package unnamed;

import java.io.IOException;
import java.util.List;

public interface RtspMessageListener {
    /** The message's lines: the head, then, if it has a body, an empty line and the body's lines. */
    void onMessage(List<String> lines);

    /** Receiving stopped while the connection was open; error is null when the server hung up. */
    void onReceiverEnded(IOException error);
}
