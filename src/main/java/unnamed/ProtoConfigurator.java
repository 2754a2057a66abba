package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

public final class ProtoConfigurator implements ObjectEncoder {
    public static final ProtoConfigurator INSTANCE = new ProtoConfigurator();

    static {
        Class<ProtoMessage> type = ProtoMessage.class;
        EncodeOptions options = EncodeOptions.DEFAULT;
        EncoderConfig.register(EncoderConfig.configure(type, new EncodingRule(1, options)));
        Class<ProtoMessage> type2 = ProtoMessage.class;
        EncodeOptions options2 = EncodeOptions.DEFAULT;
        EncoderConfig.register(EncoderConfig.configure(type2, new EncodingRule(2, options2)));
        Class<ProtoMessage> type3 = ProtoMessage.class;
        EncodeOptions options3 = EncodeOptions.DEFAULT;
        EncoderConfig.register(EncoderConfig.configure(type3, new EncodingRule(3, options3)));
        Class<ProtoMessage> type4 = ProtoMessage.class;
        EncodeOptions options4 = EncodeOptions.DEFAULT;
        EncoderConfig.register(EncoderConfig.configure(type4, new EncodingRule(4, options4)));
        Class<ProtoMessage> type5 = ProtoMessage.class;
        EncodeOptions options5 = EncodeOptions.DEFAULT;
        EncoderConfig.register(EncoderConfig.configure(type5, new EncodingRule(5, options5)));
        Class<ProtoMessage> type6 = ProtoMessage.class;
        EncodeOptions options6 = EncodeOptions.DEFAULT;
        EncoderConfig.register(EncoderConfig.configure(type6, new EncodingRule(6, options6)));
        Class<ProtoMessage> type7 = ProtoMessage.class;
        EncodeOptions options7 = EncodeOptions.DEFAULT;
        EncoderConfig.register(EncoderConfig.configure(type7, new EncodingRule(7, options7)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Always throws, using what EncoderErrors.cannotEncode returns for the value.
        throw EncoderErrors.cannotEncode(obj);
    }
}
