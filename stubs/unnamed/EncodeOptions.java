// Stand-in for the encoder library's integer encoding choice; only the default is used.
package unnamed;

public enum EncodeOptions {
    DEFAULT
}
