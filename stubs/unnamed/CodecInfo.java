// Stand-in for the media player's decoder description: its name and capabilities.
package unnamed;

import android.media.MediaCodecInfo;

public final class CodecInfo {
    public final String name;
    public final MediaCodecInfo.CodecCapabilities capabilities;

    public CodecInfo(String name, MediaCodecInfo.CodecCapabilities capabilities) {
        this.name = name;
        this.capabilities = capabilities;
    }
}
