// Stand-in for the media player's seek map: times of byte positions and seek points of times.
package unnamed;

public interface SeekMap {
    long getTimeUs(long position);

    long getDataEndPosition();

    boolean c();

    boolean isSeekable();

    SeekPoints getSeekPoints(long timeUs);

    int getAverageBitrate();

    long getDurationUs();
}
