// Stand-in for the coroutine library's thread-context element: one whose thread state is captured.
package unnamed;

public interface ContextElement extends Element {
}
