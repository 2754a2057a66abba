/*
 * Loads one RTSP track. On the first load it opens an RtpChannel for trackId, posts the transport
 * details to the handler, wraps the channel as input and feeds packets through an
 * RtpPacketExtractor into output. It stops when a read reports end of input or when cancel is
 * called. A pending seek, set through the volatile fields from another thread, is applied inside
 * the loop before the next read.
 */
package unnamed;

import android.os.Handler;

public final class MediaExtractorLoader implements LoadTask {
    public final int trackId;
    public final RtspTrack track;
    public final LoadListener listener;
    public final RtpSampleOutput output;
    public final Handler handler;
    public final RtpChannelFactory channelFactory;
    public volatile long nextRtpTimestamp;
    public volatile long pendingSeekPosition;
    public volatile boolean loadCancelled;
    public RtpChannel channel;
    public DefaultInput input;
    public RtpPacketExtractor extractor;

    public MediaExtractorLoader(int trackId, RtspTrack track, LoadListener listener, RtpSampleOutput output, RtpChannelFactory channelFactory) {
        this.trackId = trackId;
        this.track = track;
        this.listener = listener;
        this.output = output;
        this.handler = AndroidUtil.createHandler(null);
        this.channelFactory = channelFactory;
        // This value means no seek is pending; load compares against it and restores it after each
        // seek.
        this.pendingSeekPosition = -9223372036854775807L;
    }

    @Override
    public final void load() throws ExtractionException, PacketReadException, StreamReadException, ChannelFailure, TransportFailureException, ParseFailureException, FormatMismatchException {
        // A cancel made before this load started is cleared, so it does not stop this load.
        if (this.loadCancelled) {
            this.loadCancelled = false;
        }
        try {
            // Setup runs only while no channel is held; after the finally block drops a closed
            // channel, the next load builds the channel, input and extractor again.
            if (this.channel == null) {
                RtpChannel rtpChannel = this.channelFactory.createChannel(this.trackId);
                this.channel = rtpChannel;
                this.handler.post(new DeferredCall(this, rtpChannel.transportInfo(), this.channel, 13));
                this.input = new DefaultInput(this.channel, 0L, -1L);
                RtpPacketExtractor packetExtractor = new RtpPacketExtractor(this.track.format, this.trackId);
                this.extractor = packetExtractor;
                packetExtractor.init(this.output);
            }
            while (!this.loadCancelled) {
                // The seek uses nextRtpTimestamp together with the requested position, then clears
                // the request so it is applied once.
                if (this.pendingSeekPosition != -9223372036854775807L) {
                    RtpPacketExtractor seekExtractor = this.extractor;
                    seekExtractor.seek(this.nextRtpTimestamp, this.pendingSeekPosition);
                    this.pendingSeekPosition = -9223372036854775807L;
                }
                RtpPacketExtractor readExtractor = this.extractor;
                DefaultInput defaultInput = this.input;
                // -1 from read ends the load; any other result loops again, each read with a fresh
                // ReadPosition.
                if (readExtractor.read(defaultInput, new ReadPosition(0)) == -1) {
                    break;
                }
            }
            // Clears the flag on a normal exit so the next load is not cut short.
            this.loadCancelled = false;
        } finally {
            RtpChannel rtpChannel = this.channel;
            // The channel is closed only when it says so. It is then dropped, so the next load
            // creates a fresh one. It is null when it failed to open, and that failure goes on.
            if (rtpChannel != null && rtpChannel.shouldClose()) {
                IoUtil.closeQuietly(this.channel);
                this.channel = null;
            }
        }
    }

    @Override
    public final void cancel() {
        // Only sets the flag; a read already in progress finishes before the loop checks it.
        this.loadCancelled = true;
    }
}
