package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * What the renderer and the decoder chain recorded during one open; DecoderLog's reports read it.
 */
public final class DecodeStats {
    public final int openId;
    /** The label of the variant the open was started with. */
    public final String variant;
    public String codec = "";
    public boolean started;
    /** Null until the renderer is enabled; then whether tunneled playback is on. */
    public Boolean tunneled;
    public long startTimeMillis;
    public int configuredCount;
    public String asVlc = "";
    public String codecError;
    public String pictureLabel;
    public String repairStatus = "";
    public String outputFormat = "";
    /** Each entry is a one-element array, so events can be appended to a sample's line. */
    public final ArrayDeque<String[]> recentSamples = new ArrayDeque<>();
    public final ArrayList eventLines = new ArrayList();
    public final ArrayList extraLines = new ArrayList();
    public int sampleCount;
    public int keyFrameCount;
    public int idrSampleCount;
    public int recoveryPointCount;
    public int inBandSpsCount;
    public int spsCorrectedCount;
    public int spsLeftCount;
    public int frameSliceCount;
    public int fieldSliceCount;
    public int repeatedPtsCount;
    public long firstPtsUs = Long.MIN_VALUE;
    public long lastPtsUs = Long.MIN_VALUE;
    public int pairedBuffers;
    public int soloFieldBuffers;
    public int grayFramesWritten;
    public long grayBytesWritten;
    public int droppedLeading;
    public int spsRewrites;
    public int flushCount;
    public int firstBufferCapacity;
    public int outputPictures;
    public int firstOutputAfter = -1;

    public DecodeStats(int openId, String variant) {
        this.openId = openId;
        this.variant = variant;
    }
}
