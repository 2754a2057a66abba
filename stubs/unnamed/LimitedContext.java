// Stand-in for the coroutine library's limited dispatcher: runs at most limit tasks at once on element.
package unnamed;

import java.util.ArrayDeque;

public final class LimitedContext extends AbstractContextElement {
    public final AbstractContextElement element;
    public final int limit;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private int running;

    public LimitedContext(AbstractContextElement element, int limit) {
        this.element = element;
        this.limit = limit;
    }

    @Override
    public void dispatch(Context context, Runnable runnable) {
        synchronized (queue) {
            queue.add(runnable);
            if (running >= limit) {
                return; // a running worker picks it up
            }
            running++;
        }
        element.dispatch(context, this::drain);
    }

    private void drain() {
        while (true) {
            Runnable next;
            synchronized (queue) {
                next = queue.poll();
                if (next == null) {
                    running--;
                    return;
                }
            }
            next.run();
        }
    }
}
