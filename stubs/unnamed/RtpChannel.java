// Stand-in for the media player's RTP channel: receives UDP datagrams on 127.0.0.1.
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public final class RtpChannel implements Closeable {
    public final DatagramSocket socket;
    public volatile boolean ended;

    /** Port 0 takes any free port. */
    public RtpChannel(int port, int timeoutMillis) throws SocketException {
        this.socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        // No datagram within the timeout ends the input.
        socket.setSoTimeout(timeoutMillis);
    }

    public String transportInfo() {
        return "RTP/AVP;unicast;client_port=" + socket.getLocalPort();
    }

    /** One datagram into buffer; its length, or -1 once the input has ended. */
    public int read(byte[] buffer, int offset, int length) throws PacketReadException {
        if (ended) {
            return -1;
        }
        DatagramPacket packet = new DatagramPacket(buffer, offset, length);
        try {
            socket.receive(packet);
            return packet.getLength();
        } catch (SocketTimeoutException e) {
            ended = true;
            return -1;
        } catch (IOException e) {
            ended = true;
            throw new PacketReadException(e);
        }
    }

    /** An ended channel is of no more use; a cancelled load leaves it open for the next load. */
    public boolean shouldClose() {
        return ended;
    }

    @Override
    public void close() {
        socket.close();
    }
}
