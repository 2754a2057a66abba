// Stand-in for the coroutine library's suspend function type of a coroutine's body.
package unnamed;

public interface SuspendBlock {
}
