// Stand-in for the coroutine library's parallelism checks.
package unnamed;

public final class LimitChecks {
    public static void requireNonNegative(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Expected non-negative limit, got " + limit);
        }
    }
}
