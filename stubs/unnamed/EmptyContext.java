// Stand-in for the coroutine library's empty context: no elements.
package unnamed;

public final class EmptyContext implements Context {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public Object fold(Object initial, FoldOperation operation) {
        return initial;
    }

    @Override
    public Element getElement(Key key) {
        return null;
    }
}
