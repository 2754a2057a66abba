package unnamed;

/**
 * Registers six FieldRule entries for ProtoField, tags 1 to 6, with default options. encode never
 * writes anything; it always throws.
 */
public final class ProtoFieldEncoder implements u81 {
    public static final ProtoFieldEncoder INSTANCE = new ProtoFieldEncoder();

    static {
        Class<ProtoField> type;
        FieldEncoding options;
        type = ProtoField.class;
        options = FieldEncoding.DEFAULT;
        EncoderConfig.register(yu.s(type, new FieldRule(1, options)));
        type = ProtoField.class;
        options = FieldEncoding.DEFAULT;
        EncoderConfig.register(yu.s(type, new FieldRule(2, options)));
        type = ProtoField.class;
        options = FieldEncoding.DEFAULT;
        EncoderConfig.register(yu.s(type, new FieldRule(3, options)));
        type = ProtoField.class;
        options = FieldEncoding.DEFAULT;
        EncoderConfig.register(yu.s(type, new FieldRule(4, options)));
        type = ProtoField.class;
        options = FieldEncoding.DEFAULT;
        EncoderConfig.register(yu.s(type, new FieldRule(5, options)));
        type = ProtoField.class;
        options = FieldEncoding.DEFAULT;
        EncoderConfig.register(yu.s(type, new FieldRule(6, options)));

    }

    @Override
    public final void encode(Object obj, Object encoder) {
        throw yu.f(obj);
    }
}
