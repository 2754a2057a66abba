// Stand-in for the Kotlin runtime's result: a value, or the error it failed with.
package unnamed;

public final class Outcome {
    public final Object value;
    public final Throwable error;
    public final boolean failed;

    public Outcome(Object value, Throwable error) {
        this.value = value;
        this.error = error;
        this.failed = error != null;
    }
}
