// Stand-in for the coroutine library's deferred value: the result once it has completed.
package unnamed;

public interface DeferredResult {
    Object getResult();
}
