// Stand-in for the coroutine library's cancellable continuation: resumed with a value or an error.
package unnamed;

import java.util.concurrent.CancellationException;

public class CancellableTask implements TaskHandle {
    public Object value;
    public Throwable error;

    public void resumeWithValue(Object value) {
        this.value = value;
    }

    public void resumeWithError(Throwable error) {
        this.error = error;
    }

    /** A cancellation ends the task with its exception as the error. */
    public void cancel(CancellationException cause) {
        resumeWithError(cause);
    }

    @Override
    public Object getCompletedResult() {
        return value;
    }
}
