// Stand-in for the Kotlin runtime's sequence helpers.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SequenceUtils {
    public static List toList(Iterable sequence) {
        List list = new ArrayList();
        for (Object element : sequence) {
            list.add(element);
        }
        return list;
    }
}
