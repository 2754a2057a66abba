// Stand-in for the media player's RTP extractor: one datagram per read, its header checked.
package unnamed;

import java.util.Arrays;

public final class RtpPacketExtractor {
    public final byte[] packet = new byte[65507];
    public RtpSampleOutput output;
    public long seekTimestamp;
    public boolean seeking;

    /** The payload is handed on as it is, so format and track are not needed here. */
    public RtpPacketExtractor(Object format, int trackId) {
    }

    public void init(RtpSampleOutput output) {
        this.output = output;
    }

    /**
     * Packets stamped before nextRtpTimestamp belong to the old position and are dropped. The
     * position is the player's time for that stamp; the output takes no times, so it is not kept.
     */
    public void seek(long nextRtpTimestamp, long position) {
        seekTimestamp = nextRtpTimestamp;
        seeking = true;
    }

    /** Reads one packet: 0, or -1 at the input's end. */
    public int read(DefaultInput input, ReadPosition readPosition) throws PacketReadException, ParseFailureException {
        int length = input.read(packet, 0, packet.length);
        if (length == -1) {
            return -1;
        }
        if (length < 12 || (packet[0] & 0xC0) != 0x80) {
            throw new ParseFailureException("not an RTP version 2 packet");
        }
        int sequenceNumber = (packet[2] & 0xFF) << 8 | packet[3] & 0xFF;
        long timestamp = ((packet[4] & 0xFFL) << 24) | (packet[5] & 0xFF) << 16 | (packet[6] & 0xFF) << 8 | packet[7] & 0xFF;
        // The CSRC list, an extension and padding are skipped as the header says.
        int start = 12 + 4 * (packet[0] & 0x0F);
        if ((packet[0] & 0x10) != 0) {
            start += 4 + 4 * ((packet[start + 2] & 0xFF) << 8 | packet[start + 3] & 0xFF);
        }
        int end = (packet[0] & 0x20) != 0 ? length - (packet[length - 1] & 0xFF) : length;
        if (start > end) {
            throw new ParseFailureException("RTP header longer than its packet");
        }
        // The 32-bit stamps wrap, so their difference decides which comes first.
        if (seeking && (int) (timestamp - seekTimestamp) < 0) {
            return 0;
        }
        seeking = false;
        output.onSample(sequenceNumber, timestamp, Arrays.copyOfRange(packet, start, end));
        return 0;
    }
}
