// Stand-in for the coroutine library's context element, which is its own one-element context.
package unnamed;

public interface Element extends Context {
    Context minusKey(Key key);

    @Override
    default Object fold(Object initial, FoldOperation operation) {
        return operation.apply(initial, this);
    }
}
