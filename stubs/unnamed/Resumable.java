// Stand-in for the coroutine library's continuation: resumed once with a value or a failure.
package unnamed;

public abstract class Resumable {
    public final Context context;

    protected Resumable(Context context) {
        this.context = context;
    }

    /** result is a value, or a failure made by Results.failure. */
    public abstract void resumeWith(Object result);
}
