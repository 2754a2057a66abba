// Stand-in for the engine's work queue: tasks queued for the engine, run in order on drain.
package unnamed;

import java.util.ArrayDeque;

public final class TaskPump {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    /** Runs queued tasks until none is left, including those queued while draining. */
    public void drain() {
        Runnable task;
        while ((task = queue.poll()) != null) {
            task.run();
        }
    }
}
