// Stand-in for the media player's timestamp adjuster: the offset added to stream times.
package unnamed;

public final class TimeOffsetAdjuster {
    public TimeOffsetAdjuster(long offsetUs) {
    }
}
