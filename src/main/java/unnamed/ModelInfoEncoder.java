package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

import java.io.IOException;
import java.util.HashMap;

/**
 * Encodes model info as the fields modelType, isDownloaded and modelName.
 */
public final class ModelInfoEncoder implements ObjectEncoder {
    public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();
    public static final EncodedField modelTypeKey;
    public static final EncodedField isDownloadedKey;
    public static final EncodedField modelNameKey;

    static {
        Class<ProtoMessage> type;
        EncodeOptions options;
        type = ProtoMessage.class;
        options = EncodeOptions.DEFAULT;
        // Each key's descriptor is a snapshot of a map holding one EncodingRule. The tags 1, 2 and 3
        // follow modelType, isDownloaded and modelName.
        HashMap map = EncoderConfig.configure(type, new EncodingRule(1, options));
        modelTypeKey = new EncodedField("modelType", EncoderConfig.snapshot(map));
        type = ProtoMessage.class;
        options = EncodeOptions.DEFAULT;
        HashMap map1 = EncoderConfig.configure(type, new EncodingRule(2, options));
        isDownloadedKey = new EncodedField("isDownloaded", EncoderConfig.snapshot(map1));
        type = ProtoMessage.class;
        options = EncodeOptions.DEFAULT;
        HashMap map2 = EncoderConfig.configure(type, new EncodingRule(3, options));
        modelNameKey = new EncodedField("modelName", EncoderConfig.snapshot(map2));
    }

    @Override
    public final void encode(Object obj, Object encoder) throws IOException {
        // Any object other than a ModelInfo throws ClassCastException here.
        ModelInfo modelInfo = (ModelInfo) obj;
        EncoderContext objectEncoderContext = (EncoderContext) encoder;
        objectEncoderContext.add(modelTypeKey, modelInfo.modelType);
        objectEncoderContext.add(isDownloadedKey, modelInfo.downloaded);
        objectEncoderContext.add(modelNameKey, null);
    }
}
