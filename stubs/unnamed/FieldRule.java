// Stand-in for the encoder library's protobuf tag of a named field: its number and how it is written.
package unnamed;

public final class FieldRule {
    public final int tag;
    public final FieldEncoding options;

    public FieldRule(int tag, FieldEncoding options) {
        this.tag = tag;
        this.options = options;
    }
}
