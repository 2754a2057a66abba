// Stand-in for the media player's extractor factory.
package unnamed;

public interface ExtractorFactory {
    StreamExtractor[] createExtractors();
}
