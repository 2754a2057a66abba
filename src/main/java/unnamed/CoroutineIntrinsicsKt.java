/*
 * Links a Context to per-thread state through Context.fold and three FoldOperation instances,
 * which count, find or update. resolveState turns a count into either the shared noThreadElements
 * sentinel or a folded ThreadState, and checkCompleted takes that same result back.
 */
package unnamed;

public abstract class CoroutineIntrinsicsKt {
    public static final Marker noThreadElements = new Marker("NO_THREAD_ELEMENTS", 2);
    public static final FoldOperation countAll = new FoldOperation(6);
    public static final FoldOperation findOne = new FoldOperation(7);
    public static final FoldOperation updateState = new FoldOperation(8);

    /**
     * The sentinel state returns at once. A state that is neither the sentinel nor a ThreadState
     * ends in CodecConfigHandler.throwIllegalState.
     */
    public static final void checkCompleted(Context context, Object state) {
        if (state != noThreadElements) {
            if (!(state instanceof ThreadState)) {
                context.fold(null, findOne).getClass();
                CodecConfigHandler.throwIllegalState();
                return;
            }
            ContextElement[] elements = ((ThreadState) state).elements;
            int i = elements.length - 1;
            if (i >= 0) {
                ContextElement element = elements[i];
                throw null;
            }
        }
    }

    public static final Object threadContextElements(Context context) {
        // Folds from 0 with countAll; getClass makes a null result fail with NullPointerException.
        Object result = context.fold(0, countAll);
        result.getClass();
        return result;
    }

    public static final Object resolveState(Context context, Object state) {
        // A null state is first computed by counting the context's elements.
        if (state == null) {
            state = threadContextElements(context);
        }
        // Identity check against the cached boxed zero
        if (state == Integer.valueOf(0)) {
            return noThreadElements;
        }
        // A non-zero count builds a ThreadState from the count and context and folds it through
        // updateState; a state that is not an Integer throws IllegalStateException.
        if (state instanceof Integer) {
            return context.fold(new ThreadState(((Number) state).intValue(), context), updateState);
        }
        CodecConfigHandler.throwIllegalState();
        return null;
    }
}
