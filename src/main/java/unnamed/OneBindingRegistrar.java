/*
 * Singleton ObjectEncoder that registers one ProtoMessage encoding rule, number 1 with default
 * options, when its class is initialized; calling encode always throws instead of encoding.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

public final class OneBindingRegistrar implements ObjectEncoder {
    public static final OneBindingRegistrar INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) {
        throw EncoderErrors.cannotEncode(obj);
    }

    static {
        OneBindingRegistrar oneBindingRegistrar = new OneBindingRegistrar();
        INSTANCE = oneBindingRegistrar;
        EncoderConfig.register(
                EncoderConfig.configure(ProtoMessage.class, new EncodingRule(1, EncodeOptions.DEFAULT)));
    }
}
