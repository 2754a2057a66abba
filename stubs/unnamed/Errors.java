// Stand-in for the runtime's shared error helpers: the error of an iterator asked past its end.
package unnamed;

import java.util.NoSuchElementException;

public final class Errors {
    public static void unreachable() {
        throw new NoSuchElementException();
    }
}
