// Stand-in for the coroutine library's debug strings: an object's identity hash in hex.
package unnamed;

public final class Hashing {
    public static String identityHex(Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }
}
