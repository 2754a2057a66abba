// Stand-in for the media player's extractor output: gets each RTP packet's payload.
package unnamed;

public interface RtpSampleOutput {
    void onSample(int sequenceNumber, long rtpTimestamp, byte[] payload);
}
