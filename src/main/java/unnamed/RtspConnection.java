/*
 * Carries RTSP messages over one socket. open must come before send: it keeps the socket, builds a
 * MessageSender on its output stream, and starts a ReceiverLoadable that reads its input stream on
 * a background loader. send formats a message into UTF-8 bytes and posts the write to the sender's
 * handler, so it does not write on the caller's thread. close shuts the sender, the loader and the
 * socket.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RtspConnection implements Closeable {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public final RtspMessageListener listener;
    public final BackgroundLoader receiverLoader;
    /**
     * Wrapped with Collections.synchronizedMap, so single calls from different threads need no
     * extra lock.
     */
    public final Map channelListeners;
    public Socket socket;
    public MessageSender sender;
    public volatile boolean closed;

    public RtspConnection(RtspMessageListener listener) {
        this.listener = listener;
        BackgroundLoader loader = new BackgroundLoader("ExoPlayer:RtspMessageChannel:ReceiverLoader");
        this.receiverLoader = loader;
        this.channelListeners = Collections.synchronizedMap(new HashMap<>());
    }

    public final void open(Socket socket) throws IOException {
        this.socket = socket;
        this.sender = new MessageSender(this, socket.getOutputStream());
        ReceiverLoadable receiver = new ReceiverLoadable(this, socket.getInputStream());
        MultiCallback callback = new MultiCallback(10, this);
        this.receiverLoader.startLoading(receiver, callback, 0);
    }

    public final void send(FixedList message) {
        MessageSender messageSender = this.sender;
        // Throws NullPointerException when open has not set the sender yet.
        messageSender.getClass();
        byte[] bytes = new MessageFormatter(RtspConstants.SEPARATOR, 3).format(message).getBytes(CHARSET);
        messageSender.handler.post(new RetryTask(messageSender, bytes, message));
    }

    @Override
    public final void close() throws IOException {
        // The volatile flag makes repeated close calls return at once.
        if (this.closed) {
            return;
        }
        try {
            MessageSender messageSender = this.sender;
            if (messageSender != null) {
                messageSender.close();
            }
            this.receiverLoader.release(null);
            Socket openSocket = this.socket;
            if (openSocket != null) {
                openSocket.close();
            }
        } finally {
            // Set in finally, so a step that throws still marks the connection closed, and a later
            // close will not retry the remaining steps.
            this.closed = true;
        }
    }
}
