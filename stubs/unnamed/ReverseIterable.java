// Stand-in for the media player's transport-stream reader settings: flags, formats and a mode.
package unnamed;

public final class ReverseIterable {
    public ReverseIterable(int flags, FixedList formats, int mode) {
    }
}
