// Stand-in for the encoder library's base codec interface that ExtendedCodec extends.
package unnamed;

public interface CodecBase {
}
