// Stand-in for the coroutine library's fold steps over a context; kind picks the step.
package unnamed;

public final class FoldOperation {
    public final int kind;

    public FoldOperation(int kind) {
        this.kind = kind;
    }

    public Object apply(Object acc, Element element) {
        boolean threadBound = element instanceof ContextElement;
        switch (kind) {
            case 6: // counts the thread-context elements
                return threadBound ? (Integer) acc + 1 : acc;
            case 7: // the first thread-context element, or null
                return acc != null || !threadBound ? acc : element;
            case 8: // fills the ThreadState with them
                if (threadBound) {
                    ((ThreadState) acc).add((ContextElement) element);
                }
                return acc;
            default:
                throw new IllegalArgumentException("fold kind " + kind);
        }
    }
}
