// Stand-in for the library's value mapping function.
package unnamed;

public interface ValueMapper {
    Object apply(Object value);
}
