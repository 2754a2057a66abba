/*
 * Robolectric tests for several separate camera and window helpers. They cover turning dynamic
 * range profiles into ranges, with a warning log switched by SpsFixConfig.level, and retry
 * decisions measured against a timeout. They also cover mapping capture request keys to option
 * ids, equality of output configurations with and without a postview surface, singletons built by
 * concurrent first calls, window layout replayed to a listener added late, and lifecycle event
 * target states. Tests that read shared static state set it first: the log level, and the service
 * instance fields nulled before the race.
 */
package unnamed;

import static android.hardware.camera2.params.DynamicRangeProfiles.*;
import static org.junit.Assert.*;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Looper;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.*;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CameraWindowTest {

    @Test
    public void dynamicRangesConvertedAndUnsupportedRejected() {
        // HLG10 usable with SDR; the Dolby Vision 8-bit OEM profile alone.
        DynamicRangeCapabilities caps = new DynamicRangeCapabilities(new DynamicRangeProfiles(new long[] {
                HLG10, STANDARD | HLG10, 0, DOLBY_VISION_8B_HDR_OEM, DOLBY_VISION_8B_HDR_OEM, 0}));
        // SDR is expected even though only HLG10 and the Dolby Vision profile have triples of
        // their own.
        assertEquals(Set.of(DynamicRange.SDR, DynamicRange.HLG_10_BIT,
                DynamicRange.DOLBY_VISION_8_BIT), caps.getSupportedRanges());
        // Constraints for HLG10 come from its compatibility bitmap STANDARD | HLG10, turned back
        // into SDR and HLG 10-bit.
        assertEquals(Set.of(DynamicRange.SDR, DynamicRange.HLG_10_BIT),
                caps.getConstraints(DynamicRange.HLG_10_BIT));
        try {
            // HDR10 is not in the supported set, so asking for its constraints throws, and the
            // message names the range by its display text.
            caps.getConstraints(DynamicRange.HDR10_10_BIT);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("DynamicRange is not supported: HDR10 10-bit", e.getMessage());
        }
        // A real DynamicRangeProfiles rejects unknown profiles, so the conversion is fed one directly.
        Set raw = Set.of(HDR10, 1L << 40);
        // At level 0 the unknown value is dropped silently and nothing is logged under the CXCP
        // tag.
        SpsFixConfig.level = 0;
        assertEquals(Set.of(DynamicRange.HDR10_10_BIT), DynamicRangeCapabilities.toDynamicRanges(raw));
        assertTrue(ShadowLog.getLogsForTag("CXCP").isEmpty());
        // At level 1 the result still holds only HDR10, and the warning ends with the dropped
        // value in decimal.
        SpsFixConfig.level = 1;
        assertEquals(1, DynamicRangeCapabilities.toDynamicRanges(raw).size());
        assertTrue(ShadowLog.getLogsForTag("CXCP").get(0).msg.endsWith(": " + (1L << 40)));
    }

    @Test
    public void retryUntilTimeoutThenCompleteWithCameras() {
        // A first argument of 1 stops once the timeout is reached, while 0 completes at that point
        // if the failure carries 1 rather than 0.
        RetryableTask timed = new RetryableTask(1, 500), init = new RetryableTask(0, 300);
        assertEquals(500, timed.timeoutMillis());
        assertEquals(300, init.timeoutMillis());
        Exception none = new CameraListException(0), one = new CameraListException(1);
        assertEquals(RetryDecision.RETRY, timed.decide(new AttemptStatus(one, 499)));
        // The bound counts as reached: 499 ms retries and exactly 500 ms stops.
        assertEquals(RetryDecision.STOP, timed.decide(new AttemptStatus(one, 500)));
        assertEquals(RetryDecision.RETRY, init.decide(new AttemptStatus(one, 299)));
        assertEquals(RetryDecision.COMPLETE, init.decide(new AttemptStatus(one, 300)));
        // A CameraListException built with 0, or any other exception type, stops even in the
        // completing mode.
        assertEquals(RetryDecision.STOP, init.decide(new AttemptStatus(none, 300)));
        assertEquals(RetryDecision.STOP, init.decide(new AttemptStatus(new IllegalStateException(), 300)));
    }

    @Test
    public void captureOptionsKeepKeysWithValues() {
        // The option id is the fixed prefix followed by the key's name, and the token is the key
        // object itself.
        Option ae = CaptureRequestOptions.toOption(CaptureRequest.CONTROL_AE_MODE);
        assertEquals("camera2.captureRequest.option.android.control.aeMode", ae.optionId);
        assertSame(CaptureRequest.CONTROL_AE_MODE, ae.token);
        OptionBundle bundle = new OptionBundle();
        // Only the AE entry survives: the plain option has a null token and no key, and the AF
        // option's value is null.
        bundle.options.put(new Option("plain", Integer.class, null), 5);
        bundle.options.put(ae, 1);
        bundle.options.put(CaptureRequestOptions.toOption(CaptureRequest.CONTROL_AF_MODE), null);
        assertEquals(Collections.singletonMap(CaptureRequest.CONTROL_AE_MODE, 1), CaptureRequestOptions.toCaptureOptions(bundle));
    }

    @Test
    public void outputConfigurationsEqualityWithPostview() {
        OutputSurface a = new OutputSurface(), p = new OutputSurface();
        // Each call to outputs builds new collections, so these equality checks compare content,
        // not identity.
        OutputConfigurations plain = outputs(a, null), post = outputs(a, p);
        assertEquals(plain, outputs(a, null));
        assertEquals(plain.hashCode(), outputs(a, null).hashCode());
        assertEquals(post, outputs(a, p));
        assertEquals(post.hashCode(), outputs(a, p).hashCode());
        // Equality is checked in both directions, so a missing postview must not match a present
        // one from either side.
        assertNotEquals(plain, post);
        assertNotEquals(post, plain);
        // A postview that is a different surface, even one already among the outputs, breaks
        // equality.
        assertNotEquals(post, outputs(a, a));
    }

    /**
     * Builds a configuration with surface a as its only output, mapped to "s", and an optional
     * postview.
     */
    private static OutputConfigurations outputs(OutputSurface a, OutputSurface postview) {
        LinkedHashMap map = new LinkedHashMap();
        map.put(a, "s");
        return new OutputConfigurations(new ArrayList(List.of(a)), new LinkedHashMap(), postview, map);
    }

    @Test
    public void singletonsOncePerConcurrentFirstCalls() throws Exception {
        // Clearing every instance field makes the eight threads race to create each singleton.
        PrimaryService.instance = null;
        SecondaryService.instance = null;
        TertiaryService.instance = null;
        MainThreadHolder.instance = null;
        // The latch holds all threads until they are all started, so their first getter calls
        // overlap.
        CountDownLatch go = new CountDownLatch(1);
        Object[][] seen = new Object[8][];
        Thread[] threads = new Thread[8];
        for (int i = 0; i < threads.length; i++) {
            int n = i;
            threads[i] = new Thread(() -> {
                try {
                    // An interrupt is ignored and the thread still calls the getters.
                    go.await();
                } catch (InterruptedException e) {
                }
                seen[n] = new Object[] {SingletonProvider.getPrimaryInstance(), SingletonProvider.getSecondaryInstance(),
                        SingletonProvider.getTertiaryInstance(), SingletonProvider.getMainThreadInstance()};
            });
            threads[i].start();
        }
        go.countDown();
        // A thread that hangs past 5 s leaves its slot null, and the array check below then fails.
        for (Thread t : threads) t.join(5000);
        // Every thread must have seen the very objects stored in the fields, so each getter
        // created one instance even under the race.
        for (Object[] s : seen) {
            assertArrayEquals(new Object[] {PrimaryService.instance, SecondaryService.instance,
                    TertiaryService.instance, MainThreadHolder.instance}, s);
        }
        // The holder's handler is bound to the main looper, whichever thread created it.
        assertSame(Looper.getMainLooper(), SingletonProvider.getMainThreadInstance().handler.getLooper());
    }

    @Test
    public void layoutReplayedThenEveryUpdateTranslated() {
        WindowLayoutTracker tracker = new WindowLayoutTracker(RuntimeEnvironment.getApplication());
        List first = new ArrayList(), second = new ArrayList();
        // A listener added before any layout has arrived gets nothing at once.
        tracker.addListener(first::add);
        assertTrue(first.isEmpty());
        // A zero-height rectangle across the width stands for a horizontal fold.
        Rect fold = new Rect(0, 200, 300, 200);
        tracker.accept(new WindowLayoutInfo(List.of(fold)));
        // The second listener is added after the fold layout, yet it ends up with the same two
        // snapshots as the first, so the latest layout is replayed to it on adding.
        tracker.addListener(second::add);
        tracker.accept(new WindowLayoutInfo(List.of()));
        assertEquals(2, first.size());
        assertEquals(List.of(fold), ((WindowLayoutSnapshot) first.get(0)).displayFeatures);
        assertEquals(List.of(), ((WindowLayoutSnapshot) first.get(1)).displayFeatures);
        // Snapshots given to different listeners are compared by value.
        assertEquals(first, second);
    }

    @Test
    public void lifecycleTargetStates() {
        // Events are taken in declaration order, and each open or close event maps to the state it
        // reaches.
        TargetState[] want = {TargetState.CREATED, TargetState.STARTED, TargetState.RESUMED,
                TargetState.STARTED, TargetState.CREATED, TargetState.DESTROYED};
        for (int i = 0; i < want.length; i++) {
            assertEquals(want[i], LifecycleEvent.values()[i].getTargetState());
        }
        // ON_ANY has no target state and throws.
        assertThrows(IllegalArgumentException.class, LifecycleEvent.ON_ANY::getTargetState);
    }
}
