/*
 * Collects the decoders in MediaCodecList's ALL_CODECS list, in the platform's order, and drops
 * encoders; CodecLookup then filters this list by MIME type.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/**
 * Every decoder the platform lists, of any type.
 */
public final class PlatformCodecs {

    public static List listDecoders() {
        List decoders = new ArrayList();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) decoders.add(info);
        }
        return decoders;
    }
}
