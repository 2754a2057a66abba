// Stand-in for the coroutine library's set of active tasks, guarded by its lock.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TaskRegistry {
    public final Object lock = new Object();
    public final List activeTasks = new ArrayList();
}
