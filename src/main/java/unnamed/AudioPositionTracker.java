/*
 * Tracks playback timing for an AudioTrack, holding its sample rate, a listener and a small state
 * machine in which each state sets how long the caller should sleep between checks. setState is
 * the only place the state changes: state 0 also clears the position and timestamps and restarts
 * the microsecond clock.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioPositionTracker {

    public final AudioTrackWrapper trackWrapper;
    public final PositionListener listener;
    public final int sampleRate;
    public int state;
    public long sleepIntervalUs;
    public long lastTimestamp;
    public long lastPosition;
    public long startTimeUs;
    public long pauseTimeUs;

    public AudioPositionTracker(AudioTrack audioTrack, PositionListener listener) {
        this.trackWrapper = new AudioTrackWrapper(audioTrack);
        this.sampleRate = audioTrack.getSampleRate();
        this.listener = listener;
        setState(0);
    }

    public final void setState(int newState) {
        this.state = newState;
        switch (newState) {
            case 0:
                lastPosition = 0L;
                lastTimestamp = -1L;
                // Long.MIN_VALUE + 1, which lies outside any real microsecond time.
                pauseTimeUs = -9223372036854775807L;
                startTimeUs = System.nanoTime() / 1000L;
                sleepIntervalUs = 10000L;
                break;
            case 1:
                sleepIntervalUs = 10000L;
                break;
            case 2:
            case 3:
                // States 2 and 3 share a 10 s interval and state 4 uses 0.5 s, while states 0 and
                // 1 use 10 ms.
                sleepIntervalUs = 10000000L;
                break;
            case 4:
                sleepIntervalUs = 500000L;
                break;
            default:
                CodecConfigHandler.throwIllegalState();
                break;
        }
    }
}
