// Stand-in for the media player's RTSP sender: messages are written on its own handler thread.
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.OutputStream;

public final class MessageSender {
    public final HandlerThread thread;
    public final Handler handler;
    public final OutputStream output;

    /** The connection is not kept: a failed write shows up on the receiver side. */
    public MessageSender(RtspConnection connection, OutputStream output) {
        this.output = output;
        this.thread = new HandlerThread("RtspMessageChannel:Sender");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * Messages already posted are written first. The socket's stream is left open: closing it
     * closes the socket, and the connection does that only after its receiver is released.
     */
    public void close() {
        thread.quitSafely();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
