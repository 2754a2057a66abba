// Stand-in for the protobuf library's UTF-8 processor: kind 1 works through Unsafe, kind 0 on plain arrays.
package unnamed;

public final class Utf8Impl {
    public final int kind;

    public Utf8Impl(int kind) {
        this.kind = kind;
    }
}
