// Stand-in for the coroutine library's keyed element base: holds the element's key.
package unnamed;

public abstract class ContextBase {
    public final Key key;

    public ContextBase(Key key) {
        this.key = key;
    }
}
