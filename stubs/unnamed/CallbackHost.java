// Stand-in for the coroutine library's handler-backed dispatcher: the handler its callbacks are posted to.
package unnamed;

import android.os.Handler;

public class CallbackHost {
    public final Handler handler;

    public CallbackHost(Handler handler) {
        this.handler = handler;
    }
}
