/*
 * A singleton ObjectEncoder that never encodes: encode always throws. When the class is
 * initialized, for example on first reading INSTANCE, its static block registers six ProtoMessage
 * configurations with EncoderConfig.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

public final class ExtensionRegistrar implements ObjectEncoder {
	public static final ExtensionRegistrar INSTANCE = new ExtensionRegistrar();
	
	@Override
	public void encode(final Object instance, final Object out) {
		// Always throws whatever EncoderErrors.cannotEncode returns; nothing is ever written to out.
		throw EncoderErrors.cannotEncode(instance);
	}
	
	static {
		// The six registrations differ only in the rule number, 1 through 6, all with
		// EncodeOptions.DEFAULT, and run once when the class is initialized.
		EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(1, EncodeOptions.DEFAULT)));
		EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(2, EncodeOptions.DEFAULT)));
		EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(3, EncodeOptions.DEFAULT)));
		EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(4, EncodeOptions.DEFAULT)));
		EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(5, EncodeOptions.DEFAULT)));
		EncoderConfig.register(EncoderConfig.configure(ProtoMessage.class, new EncodingRule(6, EncodeOptions.DEFAULT)));
	}
}
