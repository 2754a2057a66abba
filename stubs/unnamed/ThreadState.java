// Stand-in for the coroutine library's captured thread state: the context's thread-context elements.
package unnamed;

public final class ThreadState {
    public final ContextElement[] elements;
    private int count;

    /** Room for size elements; the folded context fills them in. */
    public ThreadState(int size, Context context) {
        elements = new ContextElement[size];
    }

    void add(ContextElement element) {
        elements[count++] = element;
    }
}
