/*
 * Firebase ObjectEncoder whose static block registers seven encoding rules, numbered 1 to 7 with
 * default options, for ProtoMessage through EncoderConfig when the class is first initialized. The
 * single INSTANCE is shared, and encode never writes any output.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

public final class ProtoConfigurator implements ObjectEncoder {
    public static final ProtoConfigurator INSTANCE = new ProtoConfigurator();

    static {
        // Each rule is configured and registered in turn, in number order, before INSTANCE can be
        // used outside class initialization.
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(1, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(2, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(3, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(4, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(5, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(6, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(7, EncodeOptions.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Always throws, using what EncoderErrors.cannotEncode returns for the value.
        throw EncoderErrors.cannotEncode(obj);
    }
}
