// Stand-in for the encoder library's protobuf annotation of a named field: the key of its tag rule.
package unnamed;

public @interface ProtoField {
}
