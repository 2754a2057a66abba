// Stand-in for the protobuf library's flat rope piece: a run of bytes.
package unnamed;

public final class RopeLeaf implements Rope {
    public final byte[] bytes;

    public RopeLeaf(byte[] bytes) {
        this.bytes = bytes;
    }

    public int length() {
        return bytes.length;
    }
}
