// Stand-in for the camera library's rule deciding whether a failed attempt is retried.
package unnamed;

public interface RetryRule {
    RetryDecision decide(AttemptStatus status);

    long timeoutMillis();
}
