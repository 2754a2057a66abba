// Stand-in for the media player's codec configuration: what the renderer configured the codec with.
package unnamed;

import android.media.MediaCrypto;

public final class CodecConfiguration {
    public final CodecInfo codecInfo;
    public final Format format;
    public final MediaCrypto crypto;

    public CodecConfiguration(CodecInfo codecInfo, Format format, MediaCrypto crypto) {
        this.codecInfo = codecInfo;
        this.format = format;
        this.crypto = crypto;
    }
}
