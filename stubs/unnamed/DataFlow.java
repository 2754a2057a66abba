// Stand-in for the coroutine library's flow: values collected one after another.
package unnamed;

public interface DataFlow {
}
