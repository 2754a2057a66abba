/*
 * Packs several small callbacks into one class: kind picks a branch in invoke, first and second
 * carry that branch's captured objects, and obj is the argument it receives. Most branches return
 * the unit value, but branch 3 returns a network description string, branch 6 a created entry, and
 * the default branch null. Several branches finish pending tasks by resuming them with a value or
 * an error, or by cancelling them on CancellationException.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.webkit.JsPromptResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

public final class TaggedCallback implements ResultFunction {
    /**
     * Any value other than 0 to 7 runs the default branch, which expects a prompt outcome.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public TaggedCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Entry entry = null;
        switch (i) {
            case 0:
                DeferredResult deferred = (DeferredResult) this.first;
                CancellableTask task = (CancellableTask) this.second;
                Throwable e3 = (Throwable) obj;
                // These getClass calls only force a NullPointerException when deferred or task is
                // null, before any resume happens.
                deferred.getClass();
                task.getClass();
                if (e3 != null) {
                    // A CancellationException cancels the task instead of failing it, so
                    // cancellation reaches the task as cancellation.
                    if (e3 instanceof CancellationException) {
                        task.cancel((CancellationException) e3);
                        return unit;
                    }
                    task.resumeWithError(e3);
                    return unit;
                }
                // A null obj means success, and the deferred result is read only on this path.
                task.resumeWithValue(deferred.getResult());
                return unit;
            case 1:
                ResultCallback callback = (ResultCallback) this.first;
                TaskHandle handle = (CancellableTask) this.second;
                Throwable e2 = (Throwable) obj;
                if (e2 != null) {
                    // Same three-way split as branch 0, reported to a callback instead: cancelled,
                    // error, or the handle's completed result.
                    if (e2 instanceof CancellationException) {
                        callback.onCancelled();
                        return unit;
                    }
                    callback.onError(e2);
                    return unit;
                }
                callback.onSuccess(handle.getCompletedResult());
                return unit;
            case 2:
                ListenerOwner owner = (ListenerOwner) this.first;
                // Removes the listener from its owner's registry; obj is ignored.
                owner.registry.remove((RegisteredListener) this.second);
                return unit;
            case 3:
                ConnectivityManager connectivityManager = (ConnectivityManager) this.first;
                Network network = (Network) this.second;
                Network network2 = (Network) obj;
                // getNetworkCapabilities can return null, for example for an unknown network, so
                // every flag test checks for it.
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network2);
                StringBuilder sb = new StringBuilder();
                // Example: when obj equals second and has Wi-Fi transport and the internet
                // capability, the result is "*W+I"; a different network with no capabilities gives
                // an empty string.
                if (Objects.equals(network2, network)) {
                    sb.append('*');
                }
                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    sb.append('V');
                }
                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    sb.append('W');
                }
                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    sb.append('C');
                }
                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    sb.append('E');
                }
                if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    sb.append("+I");
                }
                return sb.toString();
            case 4:
                ((CallbackHost) this.first).handler.removeCallbacks((OutputCallback) this.second);
                return unit;
            case 5:
                List list = (List) this.first;
                WaiterRegistry registry = (WaiterRegistry) this.second;
                Throwable e4 = (Throwable) obj;
                // Every waiter in the list gets the same outcome: the error when obj is non-null,
                // otherwise the unit value.
                if (e4 != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((CancellableTask) it.next()).resumeWithError(e4);
                    }
                } else {
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        ((CancellableTask) it2.next()).resumeWithValue(unit);
                    }
                }
                // Waiters are removed only after all of them are resumed, and under the registry's
                // lock, so the removal is serialized with other code that holds that lock.
                synchronized (registry.lock) {
                    registry.waiters.removeAll(list);
                }
                return unit;
            case 6:
                EntryFactory factory = (EntryFactory) obj;
                factory.getClass();
                EntryArgs args = (EntryArgs) ((HashMap) this.first).get(factory);
                // Missing args throw IllegalStateException; otherwise the created entry is null-checked
                // before being returned.
                if (args != null) {
                    entry = factory.create((EntrySource) this.second, args.first, args.second);
                    // getClass forces a NullPointerException if create returned null.
                    entry.getClass();
                } else {
                    CodecConfigHandler.throwIllegalState("Required value was null.", "");
                }
                return entry;
            case 7:
                TaskRegistry taskRegistry = (TaskRegistry) this.first;
                TaskHandle handle2 = (TaskHandle) this.second;
                Throwable e5 = (Throwable) obj;
                // The handle is removed under the registry's lock whether the task ended normally
                // or with an error.
                synchronized (taskRegistry.lock) {
                    taskRegistry.activeTasks.remove(handle2);
                }
                return unit;
            default:
                Outcome outcome = (Outcome) obj;
                PromptBridge bridge = (PromptBridge) this.first;
                JsPromptResult jsPromptResult = (JsPromptResult) this.second;
                // A failed outcome is reported and leaves the prompt unanswered; a success
                // confirms the prompt with the string, or cancels it when the string is null.
                if (outcome.failed) {
                    ErrorReporter reporter = bridge.host.errorSink;
                    Throwable th = outcome.error;
                    // requireNonNull throws NullPointerException if a failed outcome carries no
                    // error, before anything is reported.
                    Objects.requireNonNull(th);
                    reporter.getClass();
                    ErrorReporter.report(th);
                } else {
                    String str = (String) outcome.value;
                    if (str != null) {
                        jsPromptResult.confirm(str);
                    } else {
                        jsPromptResult.cancel();
                    }
                }
                return null;
        }
    }
}
