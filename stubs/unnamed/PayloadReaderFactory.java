// Stand-in for the media player's transport-stream payload reader factory: flags, formats and a mode.
package unnamed;

public final class PayloadReaderFactory {
    public PayloadReaderFactory(int flags, FixedList formats, int mode) {
    }
}
