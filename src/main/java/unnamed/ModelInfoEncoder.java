/*
 * Provides a singleton ObjectEncoder that writes a ModelInfo into an EncoderContext under three
 * field descriptors built once in the static initializer; encode casts both arguments, so objects
 * of any other type throw ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

import java.io.IOException;
import java.util.HashMap;

/**
 * Encodes model info as the fields modelType, isDownloaded and modelName.
 */
public final class ModelInfoEncoder implements ObjectEncoder {
    /**
     * INSTANCE is assigned before the static block runs, because static initializers execute in
     * textual order, so the key fields are set only after it.
     */
    public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();
    public static final EncodedField modelTypeKey;
    public static final EncodedField isDownloadedKey;
    public static final EncodedField modelNameKey;

    static {
        // Each key's descriptor is a snapshot of a map holding one EncodingRule. The tags 1, 2 and 3
        // follow modelType, isDownloaded and modelName.
        HashMap map = EncoderConfig.configure(ProtoMessage.class, new EncodingRule(1, EncodeOptions.DEFAULT));
        modelTypeKey = new EncodedField("modelType", EncoderConfig.snapshot(map));
        HashMap map1 = EncoderConfig.configure(ProtoMessage.class, new EncodingRule(2, EncodeOptions.DEFAULT));
        isDownloadedKey = new EncodedField("isDownloaded", EncoderConfig.snapshot(map1));
        HashMap map2 = EncoderConfig.configure(ProtoMessage.class, new EncodingRule(3, EncodeOptions.DEFAULT));
        modelNameKey = new EncodedField("modelName", EncoderConfig.snapshot(map2));
    }

    @Override
    public final void encode(Object obj, Object encoder) throws IOException {
        ModelInfo modelInfo = (ModelInfo) obj;
        EncoderContext objectEncoderContext = (EncoderContext) encoder;
        // Fields are added in tag order, 1 to 3, matching the descriptors built above.
        objectEncoderContext.add(modelTypeKey, modelInfo.modelType);
        objectEncoderContext.add(isDownloadedKey, modelInfo.downloaded);
        objectEncoderContext.add(modelNameKey, null);
    }
}
