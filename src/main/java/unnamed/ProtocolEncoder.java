/*
 * An ObjectEncoder singleton whose encode never writes anything: every call throws the error
 * EncoderErrors builds for the object. Loading the class first registers seven EncoderConfig
 * entries for ProtoMessage and only then creates INSTANCE, because static parts run in textual
 * order.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

public final class ProtocolEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object obj, Object obj2) {
        throw EncoderErrors.cannotEncode(obj);
    }

    static {
        // Each registration configures ProtoMessage with a new EncodingRule with default options;
        // only the rule number, 1 to 7, changes from line to line.
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(1, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(2, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(3, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(4, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(5, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(6, EncodeOptions.DEFAULT)));
        EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(7, EncodeOptions.DEFAULT)));
    }
    public static final ProtocolEncoder INSTANCE = new ProtocolEncoder();
}
