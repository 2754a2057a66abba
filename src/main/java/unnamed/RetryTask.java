package unnamed;

import android.media.MediaCodecInfo;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Work run away from the caller's thread. Kind 24 lists the AVC decoders for "inspect" and answers
 * on the handler; the RTSP kind writes one message from the sender's thread.
 */
public final class RetryTask implements Runnable {
    public final int kind;
    public final Handler handler;
    public final ChannelResult result;
    public final MessageSender sender;
    public final byte[] bytes;

    public RetryTask(int kind, Handler handler, ChannelResult result) {
        this.kind = kind;
        this.handler = handler;
        this.result = result;
        this.sender = null;
        this.bytes = null;
    }

    public RetryTask(MessageSender sender, byte[] bytes, FixedList message) {
        this.kind = 0;
        this.handler = null;
        this.result = null;
        this.sender = sender;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24:
                ArrayList lines = new ArrayList();
                for (Object o : CodecLookup.findDecoders("video/avc", false, false)) {
                    CodecInfo info = (CodecInfo) o;
                    boolean tunneled = info.capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback);
                    lines.add(info.name + " · max level " + SpsCorrectingDecoder.getMaxDecoderLevel(info)
                            + " · tunneled " + (tunneled ? "yes" : "no"));
                }
                // The channel answers on the main thread only.
                handler.post(() -> result.success(lines));
                break;
            default:
                try {
                    sender.output.write(bytes);
                    sender.output.flush();
                } catch (IOException e) {
                    // A broken socket ends the receiver too, which the listener sees.
                }
                break;
        }
    }
}
