// Stand-in for the media player's transport-stream reader settings: flags, formats and a mode.
package unnamed;

public final class ReverseIterable {
    public final int flags;
    public final FixedList formats;
    public final int mode;

    public ReverseIterable(int flags, FixedList formats, int mode) {
        this.flags = flags;
        this.formats = formats;
        this.mode = mode;
    }
}
