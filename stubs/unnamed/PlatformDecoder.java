// Stand-in for the media player's synchronous adapter: each call goes to android.media.MediaCodec.
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class PlatformDecoder implements VideoDecoder {
    public final MediaCodec codec;
    public boolean started;

    public PlatformDecoder(MediaCodec codec) {
        this.codec = codec;
    }

    @Override
    public void setParameters(Bundle params) {
        codec.setParameters(params);
    }

    @Override
    public MediaFormat getOutputFormat() {
        return codec.getOutputFormat();
    }

    @Override
    public void queueInputBuffer(int index, int size, long presentationTimeUs, int flags) {
        codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void queueSecureInputBuffer(int index, SampleBuffer info, long presentationTimeUs, int flags) {
        // The sample's crypto data is ignored and an empty CryptoInfo goes to the codec, whereas
        // the library's synchronous adapter passes the sample's own crypto info.
        codec.queueSecureInputBuffer(index, 0, new MediaCodec.CryptoInfo(), presentationTimeUs, flags);
    }

    @Override
    public ByteBuffer getInputBuffer(int index) {
        return codec.getInputBuffer(index);
    }

    @Override
    public void flush() {
        codec.flush();
    }

    @Override
    public int dequeueInputBuffer() {
        return codec.dequeueInputBuffer(0);
    }

    @Override
    public int dequeueOutputBuffer(MediaCodec.BufferInfo info) {
        return codec.dequeueOutputBuffer(info, 0);
    }

    @Override
    public void releaseOutputBuffer(int index) {
        // The buffer is always released without rendering, whereas the library's adapter takes a
        // render flag from the caller.
        codec.releaseOutputBuffer(index, false);
    }

    /** A synchronous adapter takes no buffer-available listener. */
    @Override
    public boolean offerRequest(OnBufferAvailableListener request) {
        return false;
    }

    @Override
    public ByteBuffer getOutputBuffer(int index) {
        return codec.getOutputBuffer(index);
    }

    @Override
    public boolean isReady() {
        return started;
    }

    @Override
    public void start() {
        codec.start();
        started = true;
    }

    @Override
    public void setScalingMode(int mode) {
        codec.setVideoScalingMode(mode);
    }

    @Override
    public void setOutputCallback(OutputCallback callback) {
        codec.setOnFirstTunnelFrameReadyListener(null, c -> callback.run());
    }

    @Override
    public void setOffset(int index, long renderTimeNs) {
        codec.releaseOutputBuffer(index, renderTimeNs);
    }

    @Override
    public void setSurface(Surface surface) {
        codec.setOutputSurface(surface);
    }

    @Override
    public void setExtraData(ArrayList list) {
        codec.subscribeToVendorParameters(list);
    }

    @Override
    public void setListener(Listener listener, Handler handler) {
        codec.setOnFrameRenderedListener(listener, handler);
    }

    @Override
    public void setInitialBuffers(ArrayList list) {
        codec.unsubscribeFromVendorParameters(list);
    }

    @Override
    public void release() {
        started = false;
        codec.release();
    }
}
