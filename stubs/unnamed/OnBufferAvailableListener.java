// Stand-in for the media player's input-buffer-available listener.
package unnamed;

public interface OnBufferAvailableListener {
}
