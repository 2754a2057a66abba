/*
 * Exercises `TaggedCallback`, which picks its behaviour from an int kind, two captured objects and
 * the argument passed to `invoke`. The kinds cover completing tasks, resuming waiters, removing
 * listeners, callbacks and tasks, describing networks, building entries and answering JavaScript
 * prompts. Further tests cover small library pieces: a consumer adapter, the plugin registry, an
 * enum's raw values, a message class's equality, a closing action that rethrows, and the round
 * trip of a stall trace file. Robolectric shadows stand in for the connectivity manager, main
 * looper and log.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static android.net.NetworkCapabilities.*;

import android.net.*;
import android.net.NetworkCapabilities.Builder;
import android.os.*;
import android.webkit.*;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class KotlinPiecesTest {
    /**
     * Shared unit result, compared by identity.
     */
    static final UnitValue U = UnitValue.INSTANCE;
    /**
     * A single instance, so `assertSame` can prove that the exact error passed in is the one
     * stored or rethrown.
     */
    static final IOException BOOM = new IOException();

    /**
     * Records each callback as appended text, so assertions check both which calls happened and
     * their order. `onSuccess` adds no leading space; the other methods do.
     */
    static class Rec implements ResultCallback, ConfigSink {
        String s = "";
        public void onSuccess(Object r) { s += "ok " + r; }
        public void onError(Throwable e) { s += " err"; }
        public void onCancelled() { s += " cancel"; }
        public void onValueChanged(int v) { s += "value " + v; }
        public void onRequestChanged(Request r, int v) { s += " request " + v; }
    }

    /**
     * A fresh `TaggedCallback` per call, so no state carries from one kind to the next.
     */
    static Object call(int kind, Object first, Object second, Object arg) {
        return new TaggedCallback(kind, first, second).invoke(arg);
    }

    @Test
    public void completionKinds() {
        // kinds 0 and 1: a result, an error or a cancel; 5: waiters resumed, then removed
        CancellableTask task = new CancellableTask() {
            public void cancel(CancellationException c) { value = "cancelled"; }
        };
        DeferredResult d = () -> "v";
        // Kind 0 with a null argument stores the deferred result "v" in `task.value` and returns
        // the unit value.
        assertSame(U, call(0, d, task, null));
        assertEquals("v", task.value);
        // A plain Throwable becomes `task.error`, while a CancellationException goes to
        // `task.cancel`, whose override sets the value to "cancelled".
        call(0, d, task, BOOM);
        assertSame(BOOM, task.error);
        call(0, d, task, new CancellationException());
        assertEquals("cancelled", task.value);
        Rec rec = new Rec();
        // Kind 1 reports to the callback instead. A null argument passes `task.value`, by now
        // "cancelled", to `onSuccess`, which gives "ok cancelled"; " err" and " cancel" then
        // follow.
        call(1, rec, task, null);
        call(1, rec, task, BOOM);
        call(1, rec, task, new CancellationException());
        assertEquals("ok cancelled err cancel", rec.s);
        var reg = new WaiterRegistry();
        CancellableTask a = new CancellableTask(), b = new CancellableTask();
        reg.waiters.addAll(List.of(a, b, task));
        // Kind 5 resumes each listed waiter (b gets the unit value) and removes them from the
        // registry, leaving only the unlisted task.
        assertSame(U, call(5, List.of(a, b), reg, null));
        assertSame(U, b.value);
        assertEquals(List.of(task), reg.waiters);
        // With an error argument, the listed waiters receive that error instead.
        call(5, List.of(a), reg, BOOM);
        assertSame(BOOM, a.error);
    }

    @Test
    public void removalKinds() {
        var owner = new ListenerOwner();
        var l = new RegisteredListener();
        owner.registry.add(l);
        // Kind 2 unregisters the listener from its owner.
        assertSame(U, call(2, owner, l, null));
        assertTrue(owner.registry.isEmpty());

        boolean[] ran = {false};
        var h = new Handler(Looper.getMainLooper());
        OutputCallback cb = () -> ran[0] = true;
        h.post(cb);
        // Kind 4 removes the already posted callback from the handler, so idling the looper
        // afterwards must not run it.
        call(4, new CallbackHost(h), cb, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ran[0]);

        var tasks = new TaskRegistry();
        TaskHandle th = () -> null;
        tasks.activeTasks.add(th);
        // Kind 7 drops the handle from the active tasks even when it completes with an error.
        call(7, tasks, th, BOOM);
        assertTrue(tasks.activeTasks.isEmpty());
    }

    @Test
    public void describesNetworks() {
        var cm = getApplication().getSystemService(ConnectivityManager.class);
        Network own = ShadowNetwork.newInstance(100), cell = ShadowNetwork.newInstance(101);
        shadowOf(cm).setNetworkCapabilities(own, new Builder().addTransportType(TRANSPORT_WIFI)
                .addTransportType(TRANSPORT_VPN).addCapability(NET_CAPABILITY_INTERNET).build());
        shadowOf(cm).setNetworkCapabilities(cell, new Builder().addTransportType(TRANSPORT_CELLULAR)
                .addTransportType(TRANSPORT_ETHERNET).removeCapability(NET_CAPABILITY_INTERNET).build());
        // Kind 3 describes the third network's capabilities. Here VPN gives V, Wi-Fi W, cellular
        // C, ethernet E, and the internet capability "+I". The leading "*" appears only when the
        // described network is the one passed second. A network with no capabilities set yields
        // "".
        assertEquals("*VW+I", call(3, cm, own, own));
        assertEquals("CE", call(3, cm, own, cell));
        assertEquals("", call(3, cm, own, ShadowNetwork.newInstance(102)));
    }

    @Test
    public void createsEntryFromRegisteredArgs() {
        var src = new EntrySource();
        Entry e = new Entry();
        // Returns the entry only for this source with arguments 1 and 2, so any other stored
        // arguments produce null.
        EntryFactory f = (s, x, y) -> s == src && x.equals(1) && y.equals(2) ? e : null;
        HashMap map = new HashMap();
        map.put(f, new EntryArgs(1, 2));
        // Kind 6 looks up the factory's registered arguments in the map and calls it with the
        // source. No entry throws IllegalStateException, and a null result from the factory throws
        // NullPointerException.
        assertSame(e, call(6, map, src, f));
        assertThrows(IllegalStateException.class, () -> call(6, new HashMap(), src, f));
        map.put(f, new EntryArgs(0, 0));
        assertThrows(NullPointerException.class, () -> call(6, map, src, f));
    }

    @Test
    public void answersPromptOrReportsFailure() {
        JsResult[] done = {null};
        JsPromptResult p = new JsPromptResult(r -> done[0] = r);
        var bridge = new PromptBridge(new PromptHost(new ErrorReporter()));
        // Kind 8 with an error logs it under the "ErrorReporter" tag and returns null, leaving the
        // prompt neither cancelled nor confirmed.
        assertNull(call(8, bridge, p, new Outcome(null, BOOM)));
        assertSame(BOOM, ShadowLog.getLogsForTag("ErrorReporter").get(0).throwable);
        assertFalse(shadowOf(p).wasCancelled());
        assertNull(done[0]);
        // A value confirms the prompt with that string; an outcome with neither a value nor an
        // error cancels it.
        call(8, bridge, p, new Outcome("yes", null));
        assertEquals("yes", p.getStringResult());
        assertTrue(done[0].getResult());
        call(8, bridge, p = new JsPromptResult(null), new Outcome(null, null));
        assertTrue(shadowOf(p).wasCancelled());
    }

    @Test
    public void smallLibraryPieces() throws Exception {
        Rec rec = new Rec();
        // Mode 0 reports the int through `onValueChanged`, and mode 1 reports it with the request
        // through `onRequestChanged`.
        new ConsumerAdapter(new FrameSource(null), 7, 0).accept(rec);
        new ConsumerAdapter(new Request(), 3, 1).accept(rec);
        assertEquals("value 7 request 3", rec.s);

        assertEquals(1, PluginRegistry.services.size());
        assertTrue(PluginRegistry.services.get(0) instanceof BuiltInService);

        // Each constant's raw value equals its ordinal, and the private static `entries` list
        // holds the constants in declaration order.
        for (StringEncoding e : StringEncoding.values()) assertEquals(e.ordinal(), e.getRaw());
        var entries = StringEncoding.class.getDeclaredField("entries");
        entries.setAccessible(true);
        assertEquals(List.of(StringEncoding.values()), entries.get(null));

        // Equality and hash depend on the wrapped value, including null, and an instance never
        // equals a bare Boolean.
        IsEnabledMessage t = new IsEnabledMessage(true), n = new IsEnabledMessage(null);
        assertEquals(t, new IsEnabledMessage(true));
        assertEquals(n, new IsEnabledMessage(null));
        assertNotEquals(t, new IsEnabledMessage(false));
        assertNotEquals(t, Boolean.TRUE);
        assertEquals(t.hashCode(), new IsEnabledMessage(true).hashCode());
        assertEquals("IsEnabledMessage(enabled=null)", n.toString());

        // an error recorded while draining is rethrown as is
        var engine = new Engine();
        // The queued task sets the engine's error while the pump drains, and `run` must then throw
        // that same instance.
        engine.pump.queue.add(() -> engine.pendingError = BOOM);
        assertSame(BOOM, assertThrows(IOException.class, () -> new ClosingAction(engine).run()));
        engine.pendingError = null;
        // With no recorded error, `run` completes without throwing.
        new ClosingAction(engine).run();
    }

    @Test
    public void stallTraceRoundTrip() throws Exception {
        var app = getApplication();
        File f = new File(app.getFilesDir(), "last_main_stall.txt");
        var st = new StackTraceElement[40];
        // Forty frames are written but only thirty are read back; frame 29 reads as "C.m29:29".
        for (int i = 0; i < 40; i++) st[i] = new StackTraceElement("C", "m" + i, null, i);
        long t = 1_000_000L;
        StallLog.writeStallTrace(f, t, 250, st);
        // Read exactly 300,000 ms after the stall time, which is still accepted; one millisecond
        // later the trace is dropped.
        var r = StallLog.readLastStall(app, t + 300_000);
        assertEquals("250 300000 30 C.m29:29",
                r.durationMs + " " + r.ageMs + " " + r.frames.size() + " " + r.frames.get(29));
        // up to 4 s ahead counts as age 0; older than 5 min or further ahead is dropped
        assertEquals(0, StallLog.readLastStall(app, t - 4000).ageMs);
        for (long now : new long[] {t + 300_001, t - 4001}) assertNull(StallLog.readLastStall(app, now));
        // Each file breaks one part of the format: a non-numeric first or second line, missing
        // lines, or a blank frame line. Each must make the read return null.
        for (String bad : new String[] {"x\n1\nC.m:1", "1\nx\nC.m:1", "1", "1\n2\n \n"}) {
            Files.write(f.toPath(), bad.getBytes());
            assertNull(bad, StallLog.readLastStall(app, 1));
        }
        f.delete();
        // With the file gone, the read returns null.
        assertNull(StallLog.readLastStall(app, t));
    }
}
