// Stand-in for the camera library's main-thread handler wrapper.
package unnamed;

import android.os.Handler;

public final class MainThreadHandler {
    public final Handler handler;

    public MainThreadHandler(Handler handler) {
        this.handler = handler;
    }
}
