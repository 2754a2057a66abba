// Stand-in for the coroutine library's dispatched resume (cancellation is not modelled).
package unnamed;

public final class Dispatch {
    public static void resumeCancellable(Resumable continuation, Object value) {
        continuation.resumeWith(value);
    }
}
