// Stand-in for the media player's load failure: a track's RTP channel could not be opened.
package unnamed;

import java.io.IOException;

public class ChannelFailure extends IOException {
    public ChannelFailure(Throwable cause) {
        super(cause);
    }
}
