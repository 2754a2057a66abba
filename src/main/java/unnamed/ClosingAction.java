/*
 * Drains the engine's pump, then rethrows any I/O error the engine recorded, passing checked and
 * unchecked failures through unwrapped.
 */
package unnamed;

import java.io.IOException;

public final class ClosingAction implements Action {
    public final Engine engine;

    public ClosingAction(Engine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        try {
            this.engine.pump.drain();
            // Read only after drain returns, so an error recorded during draining is still thrown.
            IOException iOException = this.engine.pendingError;
            if (iOException != null) {
                throw iOException;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
