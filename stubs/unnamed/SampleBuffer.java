// Stand-in for the media player's sample buffer: the codec input buffer, its time and flags.
package unnamed;

import java.nio.ByteBuffer;

public final class SampleBuffer {
    public final ByteBuffer data;
    public final long timeUs;
    public final int flags;

    public SampleBuffer(ByteBuffer data, long timeUs, int flags) {
        this.data = data;
        this.timeUs = timeUs;
        this.flags = flags;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }
}
