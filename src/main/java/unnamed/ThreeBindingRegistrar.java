/*
 * Singleton ObjectEncoder whose class initializer registers three ProtoMessage encoding rules,
 * numbered 1 to 3 with default options; its encode method always throws rather than encoding
 * anything.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

public final class ThreeBindingRegistrar implements ObjectEncoder {
    public static final ThreeBindingRegistrar INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) {
        throw EncoderErrors.cannotEncode(obj);
    }

    static {
        ThreeBindingRegistrar threeBindingRegistrar = new ThreeBindingRegistrar();
        INSTANCE = threeBindingRegistrar;
        // These run once, on the class's first initialization, in rule-number order.
        EncoderConfig.register(
                EncoderConfig.configure(ProtoMessage.class, new EncodingRule(1, EncodeOptions.DEFAULT)));
        EncoderConfig.register(
                EncoderConfig.configure(ProtoMessage.class, new EncodingRule(2, EncodeOptions.DEFAULT)));
        EncoderConfig.register(
                EncoderConfig.configure(ProtoMessage.class, new EncodingRule(3, EncodeOptions.DEFAULT)));
    }
}
