// Stand-in for the media player's posted calls: kind 13 tells a loader's listener its channel's transport.
package unnamed;

public final class DeferredCall implements Runnable {
    public final MediaExtractorLoader loader;
    public final String transport;
    public final RtpChannel channel;
    public final int kind;

    public DeferredCall(MediaExtractorLoader loader, String transport, RtpChannel channel, int kind) {
        this.loader = loader;
        this.transport = transport;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                loader.listener.onTransportReady(transport, channel);
                break;
        }
    }
}
