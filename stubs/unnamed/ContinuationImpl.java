// Stand-in for the coroutine library's compiled-continuation base: runs a step, then completes its caller.
package unnamed;

public abstract class ContinuationImpl extends Resumable {
    /** What invokeSuspend returns when it has suspended; completion is resumed later. */
    public static final Marker SUSPENDED = new Marker("COROUTINE_SUSPENDED", 0);

    public final Resumable completion;

    /** completion is null for a block that is only a factory for its running copies. */
    public ContinuationImpl(Resumable completion) {
        super(completion != null ? completion.context : EmptyContext.INSTANCE);
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public void resumeWith(Object result) {
        Object next;
        try {
            next = invokeSuspend(result);
        } catch (Throwable t) {
            next = Results.failure(t);
        }
        if (next != SUSPENDED) {
            completion.resumeWith(next);
        }
    }
}
