/*
 * Provides a singleton ObjectEncoder that registers five ProtoMessage encoding rules, tags 1 to 5
 * with default options, when the class is initialized, and whose encode always throws.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

public final class ProtoMessageEncoder implements ObjectEncoder {
    public static final ProtoMessageEncoder INSTANCE = new ProtoMessageEncoder();

    static {
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(1, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(2, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(3, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(4, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(5, EncodeOptions.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object encoder) {
        // Neither argument is inspected beyond passing obj to cannotEncode.
        throw EncoderErrors.cannotEncode(obj);
    }
}
