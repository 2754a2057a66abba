// Stand-in for the coroutine library's well-known keys: Root is the dispatcher's key.
package unnamed;

public final class Keys {
    public static final Key Root = new Key();
}
