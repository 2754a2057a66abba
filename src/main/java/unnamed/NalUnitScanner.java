package unnamed;

import java.nio.ByteBuffer;

/** Start-code scanning over Annex B samples. */
public final class NalUnitScanner {

    /** Whether FieldPairingCodec goes into the decoder chain (set over the channel). */
    public static volatile boolean fieldPairs = true;

    /**
     * The end of the NAL that started before {@code from}: the next 00 00 01 at or after
     * {@code from}, one byte earlier when that is the 00 00 00 01 form, or {@code size}.
     */
    static int nextNalStart(ByteBuffer b, int from, int size) {
        for (int i = from; i + 2 < size; i++) {
            if (b.get(i) == 0 && b.get(i + 1) == 0 && b.get(i + 2) == 1) {
                return i > from && b.get(i - 1) == 0 ? i - 1 : i;
            }
        }
        return size;
    }
}
