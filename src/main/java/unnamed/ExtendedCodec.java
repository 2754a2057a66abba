/*
 * Marker interface that extends CodecBase and adds no members of its own.
 */
package unnamed;

public interface ExtendedCodec extends CodecBase {
}
