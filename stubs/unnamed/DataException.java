// Stand-in for the library's unchecked data error with a code.
package unnamed;

public final class DataException extends RuntimeException {
    public final int code;

    public DataException(String message, int code) {
        super(message);
        this.code = code;
    }
}
