// Stand-in for the protobuf library's rope concatenation: two halves and the depth of the tree below.
package unnamed;

public final class RopeNode implements Rope {
    public final Rope left;
    public final Rope right;
    public final int depth;

    public RopeNode(Rope left, Rope right) {
        this.left = left;
        this.right = right;
        // A leaf counts 0, so the depth is the number of nodes on the longest path down.
        this.depth = 1 + Math.max(depthOf(left), depthOf(right));
    }

    private static int depthOf(Rope r) {
        return r instanceof RopeNode ? ((RopeNode) r).depth : 0;
    }
}
