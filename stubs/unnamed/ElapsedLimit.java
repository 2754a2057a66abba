// Stand-in for the camera library's limit on the time spent retrying.
package unnamed;

public final class ElapsedLimit {
    public final long limitMillis;

    public ElapsedLimit(long limitMillis) {
        this.limitMillis = limitMillis;
    }

    public boolean isReached(long elapsedMillis) {
        return elapsedMillis >= limitMillis;
    }
}
