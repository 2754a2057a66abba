// Stand-in for the media player's RTP channel factory: one UDP channel per track.
package unnamed;

import java.net.SocketException;

public final class RtpChannelFactory {
    public final int port;
    public final int timeoutMillis;

    /** port 0: any free port for each channel. */
    public RtpChannelFactory(int port, int timeoutMillis) {
        this.port = port;
        this.timeoutMillis = timeoutMillis;
    }

    public RtpChannel createChannel(int trackId) throws ChannelFailure {
        try {
            // Each track gets an even port of its own, as RTP pairs them with RTCP.
            return new RtpChannel(port == 0 ? 0 : port + 2 * trackId, timeoutMillis);
        } catch (SocketException e) {
            throw new ChannelFailure(e);
        }
    }
}
