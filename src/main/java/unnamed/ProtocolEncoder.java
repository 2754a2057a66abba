package unnamed;

public final class ProtocolEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object Object, Object ObjectEncoderContext) {
        // Encoding always throws; no object is ever written by this encoder.
        throw Preconditions.encodeError(Object);
    }

    static {
        // Builds field descriptors with tags 1 to 7, each with default integer encoding, when the
        // class is loaded.
        EncoderConfig.create(Preconditions.withProperty(ProtoAnnotation.class, new ProtoTag(1, IntEncoding.DEFAULT)));
        EncoderConfig.create(Preconditions.withProperty(ProtoAnnotation.class, new ProtoTag(2, IntEncoding.DEFAULT)));
        EncoderConfig.create(Preconditions.withProperty(ProtoAnnotation.class, new ProtoTag(3, IntEncoding.DEFAULT)));
        EncoderConfig.create(Preconditions.withProperty(ProtoAnnotation.class, new ProtoTag(4, IntEncoding.DEFAULT)));
        EncoderConfig.create(Preconditions.withProperty(ProtoAnnotation.class, new ProtoTag(5, IntEncoding.DEFAULT)));
        EncoderConfig.create(Preconditions.withProperty(ProtoAnnotation.class, new ProtoTag(6, IntEncoding.DEFAULT)));
        EncoderConfig.create(Preconditions.withProperty(ProtoAnnotation.class, new ProtoTag(7, IntEncoding.DEFAULT)));
    }
    public static final ProtocolEncoder INSTANCE = new ProtocolEncoder();
}
