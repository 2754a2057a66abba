// Stand-in for the media player's transport-stream extractor: holds what it is built with.
package unnamed;

public final class TransportStreamExtractor implements StreamExtractor {
    public final int mode;
    public final int flags;
    public final MultiCallback payloadReaderFactory;
    public final TimeOffsetAdjuster adjuster;
    public final ReverseIterable readerFactory;

    public TransportStreamExtractor(int mode, int flags, MultiCallback payloadReaderFactory, TimeOffsetAdjuster adjuster, ReverseIterable readerFactory) {
        this.mode = mode;
        this.flags = flags;
        this.payloadReaderFactory = payloadReaderFactory;
        this.adjuster = adjuster;
        this.readerFactory = readerFactory;
    }
}
