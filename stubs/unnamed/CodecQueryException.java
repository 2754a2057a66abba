// Stand-in for the media player's decoder query failure.
package unnamed;

public final class CodecQueryException extends Exception {
}
