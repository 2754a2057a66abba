/*
 * Mutable holder for a nullable Boolean flag and a Connection, both null until set.
 */
package unnamed;

public final class StateHolder {
    public Boolean flag;
    public Connection info;
}
