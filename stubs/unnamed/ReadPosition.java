// Stand-in for the media player's read position holder: where an extractor wants to read next.
package unnamed;

public final class ReadPosition {
    public long position;

    public ReadPosition(long position) {
        this.position = position;
    }
}
