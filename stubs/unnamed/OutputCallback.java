// Stand-in for the media player's output callback, run when the decoder has something to show.
package unnamed;

public interface OutputCallback extends Runnable {
}
