// Stand-in for the library's unchecked data error.
package unnamed;

public final class DataException extends RuntimeException {
    public DataException(String message, int code) {
        super(message);
    }
}
