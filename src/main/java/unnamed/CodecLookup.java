package unnamed;

import android.media.MediaCodecInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform's decoders for a MIME type, in the platform's order.
 */
public final class CodecLookup {

    /** Decoders of the type; secure or tunneling, when asked for, must be supported. */
    public static List findDecoders(String mimeType, boolean secure, boolean tunneling) {
        List decoders = new ArrayList();
        for (Object o : PlatformCodecs.listDecoders()) {
            MediaCodecInfo info = (MediaCodecInfo) o;
            for (String type : info.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(mimeType)) continue;
                MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(type);
                if ((!secure || caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback))
                        && (!tunneling || caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback))) {
                    decoders.add(new CodecInfo(info.getName(), caps));
                }
            }
        }
        return decoders;
    }
}
