package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * Registers six EncodingRule entries for ProtoMessage, tags 1 to 6, with default options. encode never
 * writes anything; it always throws.
 */
public final class ProtoFieldEncoder implements ObjectEncoder {
    public static final ProtoFieldEncoder INSTANCE = new ProtoFieldEncoder();

    static {
        Class<ProtoMessage> type;
        EncodeOptions options;
        type = ProtoMessage.class;
        options = EncodeOptions.DEFAULT;
        EncoderConfig.register(EncoderConfig.configure(type, new EncodingRule(1, options)));
        type = ProtoMessage.class;
        options = EncodeOptions.DEFAULT;
        EncoderConfig.register(EncoderConfig.configure(type, new EncodingRule(2, options)));
        type = ProtoMessage.class;
        options = EncodeOptions.DEFAULT;
        EncoderConfig.register(EncoderConfig.configure(type, new EncodingRule(3, options)));
        type = ProtoMessage.class;
        options = EncodeOptions.DEFAULT;
        EncoderConfig.register(EncoderConfig.configure(type, new EncodingRule(4, options)));
        type = ProtoMessage.class;
        options = EncodeOptions.DEFAULT;
        EncoderConfig.register(EncoderConfig.configure(type, new EncodingRule(5, options)));
        type = ProtoMessage.class;
        options = EncodeOptions.DEFAULT;
        EncoderConfig.register(EncoderConfig.configure(type, new EncodingRule(6, options)));

    }

    @Override
    public final void encode(Object obj, Object encoder) {
        throw EncoderErrors.cannotEncode(obj);
    }
}
