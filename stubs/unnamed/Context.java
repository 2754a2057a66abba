// Stand-in for the coroutine library's context: a set of elements looked up by key.
package unnamed;

public interface Context {
    /** Runs the operation over every element, starting from initial. */
    Object fold(Object initial, FoldOperation operation);

    Element getElement(Key key);
}
