package unnamed;

import java.util.Arrays;

/** Writes an RBSP bit by bit, most significant bit first; grows when the capacity runs out. */
public final class BitWriter {

    private byte[] buf;
    private final int growPercent;
    private int pos; // bits written

    /**
     * @param capacityBytes the expected size
     * @param growPercent   by how much the buffer grows once a write passes its end
     */
    public BitWriter(int capacityBytes, int growPercent) {
        buf = new byte[Math.max(1, capacityBytes)];
        this.growPercent = growPercent;
    }

    public void writeBits(int value, int n) {
        int need = (pos + n + 7) >> 3;
        if (need > buf.length) {
            buf = Arrays.copyOf(buf, Math.max(need, buf.length + buf.length * growPercent / 100 + 1));
        }
        for (int i = n - 1; i >= 0; i--, pos++) {
            if (((value >>> i) & 1) != 0) buf[pos >> 3] |= (byte) (0x80 >> (pos & 7));
        }
    }

    /** ue(v): value + 1 in binary, preceded by one zero less than it has bits. */
    public void writeUe(int value) {
        int bits = 32 - Integer.numberOfLeadingZeros(value + 1);
        writeBits(0, bits - 1);
        writeBits(value + 1, bits);
    }

    /** rbsp_trailing_bits: the stop bit, then zeros up to the byte boundary. */
    public void finish() {
        writeBits(1, 1);
        writeBits(0, (8 - (pos & 7)) & 7);
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buf, (pos + 7) >> 3);
    }
}
