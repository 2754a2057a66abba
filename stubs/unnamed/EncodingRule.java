// Stand-in for the encoder library's protobuf tag: a field's number and how it is written.
package unnamed;

public final class EncodingRule {
    public final int tag;
    public final EncodeOptions options;

    public EncodingRule(int tag, EncodeOptions options) {
        this.tag = tag;
        this.options = options;
    }
}
