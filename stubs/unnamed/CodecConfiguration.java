// Stand-in for the media player's codec configuration: what the renderer configured the codec with.
package unnamed;

import android.media.MediaCrypto;

public final class CodecConfiguration {
    public final Format format;

    public CodecConfiguration(CodecInfo codecInfo, Format format, MediaCrypto crypto) {
        this.format = format;
    }
}
