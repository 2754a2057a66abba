// Stand-in for the coroutine library's polymorphic key: a sub-key of topKey whose cast picks the elements.
package unnamed;

public final class AbstractKey extends Key {
    public final Key topKey;
    public final CastFunction castFunction;

    public AbstractKey(Key topKey, CastFunction castFunction) {
        this.topKey = topKey;
        this.castFunction = castFunction;
    }
}
