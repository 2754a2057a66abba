// Stand-in for the camera library's outcome of a retry rule.
package unnamed;

public enum RetryDecision {
    RETRY(true),
    STOP(false),
    // Ends the retries as a success.
    COMPLETE(false);

    public final boolean retry;

    RetryDecision(boolean retry) {
        this.retry = retry;
    }
}
