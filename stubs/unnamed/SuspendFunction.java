// Stand-in for the coroutine library's suspend function: one step of its state machine per call.
package unnamed;

public interface SuspendFunction {
    /** Returns the value, or ContinuationImpl.SUSPENDED. */
    Object invoke(SuspendContinuation continuation);
}
