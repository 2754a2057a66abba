// Stand-in for the coroutine library's job handle: the result of a task that has completed.
package unnamed;

public interface TaskHandle {
    Object getCompletedResult();
}
