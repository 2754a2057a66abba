// Stand-in for the Kotlin runtime's constrained-once sequence: a second iteration fails.
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements Iterable {
    private final AtomicReference<Iterable> source;

    public OnceSequence(SequenceAdapter source) {
        this.source = new AtomicReference<>(source);
    }

    @Override
    public Iterator iterator() {
        Iterable once = source.getAndSet(null);
        if (once == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return once.iterator();
    }
}
