// Stand-in for the encoder library's protobuf annotation: the key under which a tag rule is kept.
package unnamed;

public @interface ProtoMessage {
}
