// Stand-in for the coroutine library's dispatch failure: wraps what a dispatcher threw.
package unnamed;

public final class WrappedFailure extends RuntimeException {
    public final Throwable cause;

    public WrappedFailure(Throwable cause) {
        super(cause);
        this.cause = cause;
    }
}
