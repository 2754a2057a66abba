// Stand-in for the coroutine library's value a suspended function keeps across a resume.
package unnamed;

public interface CoroutineDelegate {
}
