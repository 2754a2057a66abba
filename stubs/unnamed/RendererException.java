// Stand-in for the media player's renderer failure.
package unnamed;

public final class RendererException extends Exception {
}
