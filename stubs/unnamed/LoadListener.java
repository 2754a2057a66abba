// Stand-in for the media player's RTP load listener: learns the transport of a track's channel.
package unnamed;

public interface LoadListener {
    void onTransportReady(String transport, RtpChannel channel);
}
