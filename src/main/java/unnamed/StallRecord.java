/*
 * Mutable holder of two millisecond counts and a raw list of frames.
 */
package unnamed;

import java.util.List;

public final class StallRecord {
    public long durationMs;
    public long ageMs;
    public List frames;
}
