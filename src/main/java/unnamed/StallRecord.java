package unnamed;

import java.util.List;

public final class StallRecord {
    public long durationMs;
    public long ageMs;
    public List frames;

    /** The int only selects this empty constructor; the fields are set after it. */
    public StallRecord(int unused) {
    }
}
