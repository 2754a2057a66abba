// Stand-in for the Kotlin runtime's null-safe equals and hash helpers (Intrinsics).
package unnamed;

import java.util.Objects;

public final class eb3 {
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static int b(Object value) {
        return Objects.hashCode(value);
    }
}
