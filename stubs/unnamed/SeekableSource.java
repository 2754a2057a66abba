// Stand-in for the media player's seeker marker; SeekMap declares the seek map's methods.
package unnamed;

public interface SeekableSource {
}
