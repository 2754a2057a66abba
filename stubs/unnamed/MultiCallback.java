// Stand-in for the media player's small callbacks: kind 10 is the RTSP receiver loader's callback, kind 0 the transport-stream extractor's parser factory.
package unnamed;

import java.io.IOException;

public final class MultiCallback {
    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The loader's load ended by itself; error is null when the input simply ended. */
    public void onLoadEnded(IOException error) {
        switch (kind) {
            case 10:
                // Nothing more can arrive, so the connection is closed and its listener told.
                RtspConnection connection = (RtspConnection) target;
                IoUtil.closeQuietly(connection);
                connection.listener.onReceiverEnded(error);
                break;
            default:
                // The payload-reader factory (kind 0) is a plain stand-in that never loads.
                break;
        }
    }
}
