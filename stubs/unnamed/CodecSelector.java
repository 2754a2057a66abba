// Stand-in for the media player's codec selector: the support flags the host found (0x20 tunneling).
package unnamed;

public final class CodecSelector {
    public final int flags;

    public CodecSelector(int flags) {
        this.flags = flags;
    }
}
