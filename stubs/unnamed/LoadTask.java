// Stand-in for the media player's loadable: work a loader runs and may cancel.
package unnamed;

public interface LoadTask {
    void load() throws ExtractionException, PacketReadException, StreamReadException, ChannelFailure, TransportFailureException, ParseFailureException, FormatMismatchException;

    void cancel();
}
