// Stand-in for the media player's RTSP receiver: reads the server's messages until the stream ends.
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ReceiverLoadable {
    public final RtspConnection connection;
    public final DataInputStream input;
    public volatile boolean canceled;

    public ReceiverLoadable(RtspConnection connection, InputStream input) {
        this.connection = connection;
        this.input = new DataInputStream(new BufferedInputStream(input));
    }

    public void cancelLoad() {
        canceled = true;
    }

    public void load() throws IOException {
        try {
            List<String> lines;
            while (!canceled && (lines = readMessage()) != null) {
                connection.listener.onMessage(lines);
            }
        } catch (IOException e) {
            // A cancelled load is stopped by closing the socket, so its read failure is expected.
            if (!canceled) {
                throw e;
            }
        }
    }

    /** Lines up to an empty line, then a body of Content-Length bytes; null at the stream's end. */
    private List<String> readMessage() throws IOException {
        List<String> lines = new ArrayList<>();
        int bodyLength = 0;
        String line;
        while ((line = readLine()) != null && !line.isEmpty()) {
            lines.add(line);
            if (line.regionMatches(true, 0, "Content-Length:", 0, 15)) {
                bodyLength = Integer.parseInt(line.substring(15).trim());
            }
        }
        if (line == null) {
            // The stream ended; a message cut short by it is dropped.
            return null;
        }
        if (bodyLength > 0) {
            byte[] body = new byte[bodyLength];
            input.readFully(body);
            lines.add("");
            lines.addAll(Arrays.asList(new String(body, RtspConnection.CHARSET).split("\r?\n")));
        }
        return lines;
    }

    /** One line without its CR LF or LF; null at the stream's end. */
    private String readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = input.read()) != '\n'; ) {
            if (b == -1) {
                return null;
            }
            line.write(b);
        }
        String text = new String(line.toByteArray(), RtspConnection.CHARSET);
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }
}
