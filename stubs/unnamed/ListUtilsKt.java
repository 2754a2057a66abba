// Stand-in for the Kotlin runtime's list helpers: drop, take and joinToString.
package unnamed;

import java.util.List;

public final class ListUtilsKt {
    public static Iterable drop(int n, List list) {
        return list.subList(Math.min(n, list.size()), list.size());
    }

    public static List take(int n, List list) {
        return list.subList(0, Math.min(n, list.size()));
    }

    /**
     * mask is Kotlin's default-argument mask: bit 0 separator (", "), bit 1 prefix and bit 2
     * postfix (""). There is no limit, so truncated ("...", bit 4) is never used.
     */
    public static String joinToString(List list, String separator, Object prefix, Object postfix,
                                      Object truncated, int mask) {
        StringBuilder sb = new StringBuilder();
        if ((mask & 2) == 0) {
            sb.append(prefix);
        }
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append((mask & 1) != 0 ? ", " : separator);
            }
            sb.append(list.get(i));
        }
        if ((mask & 4) == 0) {
            sb.append(postfix);
        }
        return sb.toString();
    }
}
