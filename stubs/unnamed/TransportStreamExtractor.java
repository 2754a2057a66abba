// Stand-in for the media player's transport-stream extractor.
package unnamed;

public final class TransportStreamExtractor implements StreamExtractor {
    public TransportStreamExtractor(int mode, int flags, MultiCallback parserFactory, TimeOffsetAdjuster adjuster, PayloadReaderFactory readerFactory) {
    }
}
