// Stand-in for the coroutine library's result box: a failure told apart from any value.
package unnamed;

public final class Results {
    public final Throwable exception;

    private Results(Throwable exception) {
        this.exception = exception;
    }

    public static Object failure(Throwable exception) {
        return new Results(exception);
    }
}
