package unnamed;

/**
 * Reads an RBSP bit by bit, most significant bit first. A read past {@code length} bytes throws,
 * which the callers take as "header cut off".
 */
public final class BitReader {

    private final byte[] data;
    private final int length;

    /** Bits read so far; SpsCodec notes it to find the fields it edits. */
    int pos;

    public BitReader(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }

    /** @param n 0..32 bits */
    public int readBits(int n) {
        if (pos + n > length * 8) throw new IllegalStateException("bit stream ends at byte " + length);
        int v = 0;
        for (int i = 0; i < n; i++, pos++) {
            v = (v << 1) | ((data[pos >> 3] >> (7 - (pos & 7))) & 1);
        }
        return v;
    }

    /** ue(v): as many leading zeros as the suffix has bits. */
    public int readUnsignedExpGolomb() {
        int zeros = 0;
        while (readBits(1) == 0) {
            // More than 31 zeros cannot be a code in a header; the data is broken.
            if (++zeros > 31) throw new IllegalStateException("exp-Golomb code too long");
        }
        return (1 << zeros) - 1 + readBits(zeros);
    }
}
