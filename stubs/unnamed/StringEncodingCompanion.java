// Stand-in for the Kotlin companion object of StringEncoding.
package unnamed;

public final class StringEncodingCompanion {
}
