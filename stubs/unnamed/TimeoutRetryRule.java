// Stand-in for the camera library's retry rule that retries until a timeout.
package unnamed;

public final class TimeoutRetryRule implements RetryRule {
    public final long timeout;
    public final ElapsedLimit limit;

    public TimeoutRetryRule(long timeout, ElapsedLimit limit) {
        this.timeout = timeout;
        this.limit = limit;
    }

    @Override
    public RetryDecision decide(AttemptStatus status) {
        return limit.isReached(status.elapsedMillis) ? RetryDecision.STOP : RetryDecision.RETRY;
    }

    @Override
    public long timeoutMillis() {
        return timeout;
    }
}
