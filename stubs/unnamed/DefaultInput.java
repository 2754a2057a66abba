// Stand-in for the media player's extractor input: reads an RTP channel's datagrams.
package unnamed;

public final class DefaultInput {
    public final RtpChannel channel;
    public final long length;
    public long position;

    /** length -1: unknown, read until the channel ends. */
    public DefaultInput(RtpChannel channel, long position, long length) {
        this.channel = channel;
        this.position = position;
        this.length = length;
    }

    /** One datagram into buffer; its byte count, or -1 at the input's end. */
    public int read(byte[] buffer, int offset, int count) throws PacketReadException {
        if (length != -1 && position >= length) {
            return -1;
        }
        int read = channel.read(buffer, offset, count);
        if (read != -1) {
            position += read;
        }
        return read;
    }
}
