// Stand-in for the coroutine library's in-place dispatcher mark: such a dispatcher needs no dispatch.
package unnamed;

public interface WrappedContext {
}
