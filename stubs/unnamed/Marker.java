// Stand-in for the coroutine library's symbol: a named sentinel compared by identity.
package unnamed;

public final class Marker {
    public final String name;
    public final int kind;

    public Marker(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}
