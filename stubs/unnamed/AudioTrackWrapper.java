// Stand-in for the media player's audio track wrapper.
package unnamed;

import android.media.AudioTrack;

public final class AudioTrackWrapper {
    public AudioTrackWrapper(AudioTrack audioTrack) {
    }
}
