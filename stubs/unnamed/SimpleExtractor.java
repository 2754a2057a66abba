// Stand-in for the media player's default extractor.
package unnamed;

public final class SimpleExtractor implements StreamExtractor {
}
