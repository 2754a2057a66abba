/*
 * Takes window layout updates from the extensions Consumer callback, translates each into a
 * WindowLayoutSnapshot and passes it to every registered listener. One ReentrantLock guards both
 * the latest snapshot and the listener set, and listeners are called while it is held.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutTracker implements WindowLayoutListener, Consumer {

    public final Context context;
    public final ReentrantLock lock;
    public WindowLayoutSnapshot layoutInfo;
    public final LinkedHashSet listeners;

    public WindowLayoutTracker(Context context) {
        this.context = context;
        this.lock = new ReentrantLock();
        this.listeners = new LinkedHashSet();
    }

    @Override
    public void accept(Object o) {
        updateLayout((WindowLayoutInfo) o);
    }

    public void addListener(WindowLayoutListener consumer) {
        lock.lock();
        try {
            // A new listener first gets the latest snapshot, if there is one, so it does not wait
            // for the next update.
            if (layoutInfo != null) {
                consumer.accept(layoutInfo);
            }
            // The LinkedHashSet ignores a listener added twice and notifies listeners in the order
            // they registered.
            listeners.add(consumer);
        } finally {
            lock.unlock();
        }
    }

    public void updateLayout(WindowLayoutInfo layoutInfo) {
        lock.lock();
        try {
            this.layoutInfo = WindowLayoutMapper.translate(context, layoutInfo);
            for (Object listener : listeners) {
                ((WindowLayoutListener) listener).accept(this.layoutInfo);
            }
        } finally {
            lock.unlock();
        }
    }
}
