// Stand-in for the library's one-argument consumer that ConsumerAdapter implements.
package unnamed;

public interface Consumer2 {
    void accept(Object obj);
}
