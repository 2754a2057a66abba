// Stand-in for the encoder library's helpers: the error of an unencodable value.
package unnamed;

public final class EncoderErrors {
    /** Thrown by the encoders that only register descriptors and write nothing. */
    public static RuntimeException cannotEncode(Object value) {
        return new UnsupportedOperationException("Cannot encode " + value);
    }
}
