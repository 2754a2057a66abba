// Stand-in for the coroutine library's suspend-lambda base: a block copied per start.
package unnamed;

public abstract class BaseBlock extends ContinuationImpl implements SuspendBlock {
    protected BaseBlock(Resumable completion) {
        super(completion);
    }

    /** A running copy of the block with this receiver, completing completion. */
    public abstract Resumable create(Object receiver, Object completion);
}
