// Stand-in for the Kotlin runtime's sequence lambdas; kind 1, the only one used, is a sequence over an iterator.
package unnamed;

import java.util.Iterator;

public final class SequenceAdapter implements Iterable {
    private final Iterator iterator;

    public SequenceAdapter(int kind, Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator iterator() {
        return iterator;
    }
}
