// Stand-in for the camera library's retry status: why the last attempt failed and for how long it has been tried.
package unnamed;

public final class AttemptStatus {
    public final Object cause;
    // Time since the first attempt, which the timeout rule measures.
    public final long elapsedMillis;

    public AttemptStatus(Object cause, long elapsedMillis) {
        this.cause = cause;
        this.elapsedMillis = elapsedMillis;
    }
}
