// Stand-in for the media player's extractor type, which createExtractors hands out.
package unnamed;

public interface StreamExtractor {
}
