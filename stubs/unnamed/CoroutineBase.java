// Stand-in for the coroutine library's coroutine base: the completion that records how it ended.
package unnamed;

public abstract class CoroutineBase extends Resumable implements Runnable {
    public Object result;
    public Throwable failure;

    /** active says whether it starts at once; this base starts only through run(). */
    public CoroutineBase(Context parentContext, boolean active) {
        super(parentContext);
    }

    @Override
    public void resumeWith(Object result) {
        if (result instanceof Results) {
            failure = ((Results) result).exception;
        } else {
            this.result = result;
        }
    }
}
