/*
 * Creates a coroutine from a suspend block, passing this object as both arguments to create, and
 * run starts it through an intercepted, cancellable resume with the unit value.
 */
package unnamed;

public final class CoroutineStarter extends CoroutineBase {
    public final Resumable continuation;

    public CoroutineStarter(Context parentContext, SuspendBlock block) {
        super(parentContext, false);
        this.continuation = ((BaseBlock) block).create(this, this);
    }

    @Override
    public final void run() {
        try {
            Dispatch.resumeCancellable(Intercepts.intercepted(this.continuation), UnitValue.INSTANCE);
        } catch (Throwable th) {
            // A WrappedFailure is unwrapped, so the coroutine both fails with and rethrows its
            // inner cause.
            Throwable cause = th instanceof WrappedFailure ? ((WrappedFailure) th).cause : th;
            resumeWith(Results.failure(cause));
            throw sneakyThrow(cause);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
