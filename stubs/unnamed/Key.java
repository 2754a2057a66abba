// Stand-in for the coroutine library's context key: elements are found by its identity.
package unnamed;

public class Key {
}
