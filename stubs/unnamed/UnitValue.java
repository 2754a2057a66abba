// Stand-in for the Kotlin runtime's Unit: the one value of a call with no result.
package unnamed;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
