// Stand-in for the protobuf library's error for a string that is not valid UTF-16.
package unnamed;

public final class Utf8EncodingException extends IllegalArgumentException {
    public Utf8EncodingException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
