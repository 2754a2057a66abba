// Stand-in for the media player's codec adapter: what a renderer calls on its decoder.
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public interface VideoDecoder {
    void setParameters(Bundle params);

    MediaFormat getOutputFormat();

    void queueInputBuffer(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, SampleBuffer info, long presentationTimeUs, int flags);

    ByteBuffer getInputBuffer(int index);

    void flush();

    int dequeueInputBuffer();

    int dequeueOutputBuffer(MediaCodec.BufferInfo info);

    void releaseOutputBuffer(int index);

    boolean offerRequest(OnBufferAvailableListener request);

    ByteBuffer getOutputBuffer(int index);

    boolean isReady();

    void start();

    void setScalingMode(int mode);

    void setOutputCallback(OutputCallback callback);

    /** Releases an output buffer to be shown at the given time. */
    void setOffset(int index, long renderTimeNs);

    void setSurface(Surface surface);

    void setExtraData(ArrayList list);

    void setListener(Listener listener, Handler handler);

    void setInitialBuffers(ArrayList list);

    void release();
}
