// Stand-in for the media player's frame-rendered listener.
package unnamed;

import android.media.MediaCodec;

public interface Listener extends MediaCodec.OnFrameRenderedListener {
}
