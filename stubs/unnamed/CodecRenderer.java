// Stand-in for the media player's codec renderer base: the hooks the player calls on a renderer.
package unnamed;

import android.media.MediaCrypto;

public abstract class CodecRenderer {
    /** Set by the player before it enables the renderer. */
    public RendererConfig rendererConfig;

    public CodecRenderer(RendererParams params) {
    }

    /** The support flags the player found for the format. */
    public int adjustCodecFlags(CodecSelector codec, Format format) throws CodecQueryException {
        return codec.flags;
    }

    public void onPositionReset(long positionUs) throws RendererException {
    }

    public CodecConfiguration configureCodec(CodecInfo codecInfo, Format format, MediaCrypto crypto, float codecOperatingRate) {
        return new CodecConfiguration(codecInfo, format, crypto);
    }

    /** The decoder the renderer feeds, built around the platform decoder the player made. */
    public VideoDecoder createDecoder(CodecConfiguration configuration, VideoDecoder platform) {
        return platform;
    }

    public void onCodecError(Exception e) {
    }

    public void processSample(SampleBuffer sampleBuffer) {
    }

    public void onEnableState(boolean mandatory, boolean offloadSchedulingEnabled) {
    }
}
