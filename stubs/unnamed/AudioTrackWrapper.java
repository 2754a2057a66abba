// Stand-in for the media player's audio track wrapper: holds the platform AudioTrack.
package unnamed;

import android.media.AudioTrack;

public final class AudioTrackWrapper {
    public final AudioTrack audioTrack;

    public AudioTrackWrapper(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
    }
}
