/*
 * Continuation for a SuspendFunction: it stores each resumed result and passes itself back to the
 * function so the function can continue.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationImpl {

    public final SuspendFunction function;
    public int label;
    public Object result;
    public CoroutineDelegate delegate;

    public SuspendContinuation(SuspendFunction function, ContinuationImpl completion) {
        super(completion);
        this.function = function;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its low bits.
        this.label |= Integer.MIN_VALUE;
        return this.function.invoke(this);
    }
}
