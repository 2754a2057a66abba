// Stand-in for the media player's audio position listener (only named by the tracker).
package unnamed;

public interface PositionListener {
}
