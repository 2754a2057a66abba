// Stand-in for the encoder library's integer encoding choice of a named field; only the default is used.
package unnamed;

public enum FieldEncoding {
    DEFAULT
}
