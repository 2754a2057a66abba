// Stand-in for the Kotlin runtime's one-argument function type.
package unnamed;

public interface ResultFunction {
    Object invoke(Object obj);
}
