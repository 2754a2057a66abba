// Stand-in for the callback told how a task ended: success, error or cancellation.
package unnamed;

public interface ResultCallback {
    void onSuccess(Object result);

    void onError(Throwable error);

    void onCancelled();
}
