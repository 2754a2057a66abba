// Stand-in for the media player's loader: runs a loadable on a thread of its own.
package unnamed;

import java.io.IOException;

public final class BackgroundLoader {
    public final String threadName;
    public volatile ReceiverLoadable loadable;
    public volatile boolean released;

    public BackgroundLoader(String threadName) {
        this.threadName = threadName;
    }

    /** A failed load is tried again up to `retries` times; then the callback hears how it ended. */
    public void startLoading(ReceiverLoadable loadable, MultiCallback callback, int retries) {
        this.loadable = loadable;
        new Thread(() -> {
            IOException error = null;
            for (int attempt = 0; attempt <= retries && !released; attempt++) {
                try {
                    loadable.load();
                    error = null;
                    break;
                } catch (IOException e) {
                    error = e;
                }
            }
            // A released loader reports nothing: its owner stopped it.
            if (!released) {
                callback.onLoadEnded(error);
            }
        }, threadName).start();
    }

    /**
     * Cancels the load without waiting for it: a read blocked on a socket ends only when the
     * owner closes that socket. The connection passes no release callback.
     */
    public void release(Runnable onReleased) {
        released = true;
        ReceiverLoadable current = loadable;
        if (current != null) {
            current.cancelLoad();
        }
    }
}
