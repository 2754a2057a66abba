/*
 * Wraps a TimeoutRetryRule built from a single timeout. Kind 1 holds that rule directly and passes
 * decide and timeoutMillis straight through. Other kinds hold a kind-1 RetryableTask and reach the
 * rule through it. Kind 0 changes only the give-up case: when the cause is a CameraListException
 * reporting some available cameras, it answers COMPLETE instead of STOP.
 */
package unnamed;

public final class RetryableTask implements RetryRule {
    public final int kind;
    public final RetryRule delegate;

    public RetryableTask(int kind, long timeout) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.delegate = new TimeoutRetryRule(timeout, new ElapsedLimit(timeout));
                return;
            default:
                // A kind other than 1 nests exactly one kind-1 task with the same timeout.
                this.delegate = new RetryableTask(1, timeout);
                return;
        }
    }

    @Override
    public final RetryDecision decide(AttemptStatus status) {
        switch (this.kind) {
            case 0:
                RetryDecision decision;
                // Asks the wrapped rule first; only when it refuses another retry does the cause
                // decide between COMPLETE and STOP.
                if (!((TimeoutRetryRule) ((RetryableTask) this.delegate).delegate).decide(status).retry) {
                    Throwable cause = (Throwable) status.cause;
                    if (cause instanceof CameraListException) {
                        Log2.warn("CameraX", "The device might underreport the amount of the cameras. Finish the initialize task since we are already reaching the maximum number of retries.");
                        // An availableCount of 0 still stops, while for example 2 counted cameras
                        // complete the task.
                        if (((CameraListException) cause).availableCount > 0) {
                            return RetryDecision.COMPLETE;
                        }
                    }
                    decision = RetryDecision.STOP;
                } else {
                    decision = RetryDecision.RETRY;
                }
                return decision;
            default:
                return ((TimeoutRetryRule) this.delegate).decide(status);
        }
    }

    @Override
    public final long timeoutMillis() {
        switch (this.kind) {
            case 0:
                return ((TimeoutRetryRule) ((RetryableTask) this.delegate).delegate).timeout;
            default:
                return ((TimeoutRetryRule) this.delegate).timeout;
        }
    }
}
