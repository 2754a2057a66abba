// Stand-in for the media player's seeker marker; ho1 declares the seek map's methods.
package unnamed;

public interface SeekableSource {
}
