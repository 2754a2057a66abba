// Stand-in for the protobuf library's rope string: a node (RopeNode) or a flat piece (RopeLeaf).
package unnamed;

public interface Rope {
}
