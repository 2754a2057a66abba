/*
 * A singleton ObjectEncoder whose class initialization registers eight encoding rules for
 * ProtoMessage, numbered 1 through 8, each with default options. Its own encode never encodes; it
 * always throws the error EncoderErrors.cannotEncode builds for the given object.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

public final class EightBindingRegistrar implements ObjectEncoder {
    public static final EightBindingRegistrar INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) {
        throw EncoderErrors.cannotEncode(obj);
    }

    static {
        EightBindingRegistrar eightBindingRegistrar = new EightBindingRegistrar();
        INSTANCE = eightBindingRegistrar;
        // Runs once, when the class is first initialized, e.g. on first access to INSTANCE; each
        // call configures ProtoMessage with one rule number, in ascending order.
        EncoderConfig.register(
                EncoderConfig.configure(ProtoMessage.class, new EncodingRule(1, EncodeOptions.DEFAULT)));
        EncoderConfig.register(
                EncoderConfig.configure(ProtoMessage.class, new EncodingRule(2, EncodeOptions.DEFAULT)));
        EncoderConfig.register(
                EncoderConfig.configure(ProtoMessage.class, new EncodingRule(3, EncodeOptions.DEFAULT)));
        EncoderConfig.register(
                EncoderConfig.configure(ProtoMessage.class, new EncodingRule(4, EncodeOptions.DEFAULT)));
        EncoderConfig.register(
                EncoderConfig.configure(ProtoMessage.class, new EncodingRule(5, EncodeOptions.DEFAULT)));
        EncoderConfig.register(
                EncoderConfig.configure(ProtoMessage.class, new EncodingRule(6, EncodeOptions.DEFAULT)));
        EncoderConfig.register(
                EncoderConfig.configure(ProtoMessage.class, new EncodingRule(7, EncodeOptions.DEFAULT)));
        EncoderConfig.register(
                EncoderConfig.configure(ProtoMessage.class, new EncodingRule(8, EncodeOptions.DEFAULT)));
    }
}
