// Stand-in for the library's optional value: NONE holds nothing.
package unnamed;

public final class ValueState {
    public final Object value;

    public ValueState(Object value) {
        this.value = value;
    }
}
