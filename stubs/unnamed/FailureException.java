// Stand-in for the library's checked failure.
package unnamed;

public final class FailureException extends Exception {
    public FailureException(String message) {
        super(message);
    }
}
