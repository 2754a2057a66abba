// Stand-in for the coroutine library's list of waiting tasks, guarded by its lock.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class WaiterRegistry {
    public final Object lock = new Object();
    public final List waiters = new ArrayList();
}
