// Stand-in for the library's value consumer callback.
package unnamed;

public interface ValueConsumer {
    void accept(Object value);
}
