/*
 * Tests hand-written coroutine runtime pieces. These are context element lookup and removal by
 * plain or polymorphic key, dispatcher limit checks, thread-context state resolution, the dispatch
 * and failure path of CoroutineStarter, label marking in SuspendContinuation, and argument masking
 * in FlowBuilder. Direct counts each dispatch and either runs the task inline or throws its
 * reject. Bound adds the ContextElement interface, and Block records the value it was resumed
 * with.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoroutineTest {
    /** A dispatcher that runs at once, or throws reject. */
    static class Direct extends AbstractContextElement {
        RuntimeException reject;
        int dispatched;

        @Override
        public void dispatch(Context context, Runnable runnable) {
            // The count goes up before the reject check, so a refused dispatch is counted too.
            dispatched++;
            if (reject != null) throw reject;
            runnable.run();
        }
    }

    /**
     * Only Bound instances count as thread-context elements in the fold below.
     */
    static class Bound extends Direct implements ContextElement {
    }

    /**
     * create builds a new Block tied to the given completion and receiver. invokeSuspend stores
     * the resume value and finishes with "done".
     */
    static class Block extends BaseBlock {
        final Object receiver;
        Object got;

        Block(Resumable completion, Object receiver) {
            super(completion);
            this.receiver = receiver;
        }

        @Override
        public Resumable create(Object receiver, Object completion) {
            return new Block((Resumable) completion, receiver);
        }

        @Override
        public Object invokeSuspend(Object result) {
            got = result;
            return "done";
        }
    }

    @Test
    public void elementKeysLimitAndName() {
        Direct d = new Direct();
        // EMPTY is accepted as a subkey of Root, so lookup by it finds the dispatcher just as Root
        // does.
        AbstractKey sub = AbstractContextElement.EMPTY;
        // Here the cast function turns the element down, so the lookup gives null even though the
        // base key is Root.
        AbstractKey castsNone = new AbstractKey(Keys.Root, new CastFunction(1));
        AbstractKey otherTop = new AbstractKey(new Key(), new CastFunction(0));
        assertSame(d, d.getElement(Keys.Root));
        assertSame(d, d.getElement(sub));
        assertNull(d.getElement(castsNone));
        assertNull(d.getElement(otherTop));
        assertNull(d.getElement(new Key()));
        // Removing a matching key leaves EmptyContext, and removing a key that does not match
        // returns the element itself.
        assertSame(EmptyContext.INSTANCE, d.minusKey(Keys.Root));
        assertSame(EmptyContext.INSTANCE, d.minusKey(sub));
        assertSame(d, d.minusKey(castsNone));
        assertSame(d, d.minusKey(new Key()));

        // A negative limit is rejected, and a valid one wraps the dispatcher in a LimitedContext.
        assertThrows(IllegalArgumentException.class, () -> d.withLimit(-1));
        assertTrue(d.withLimit(2) instanceof LimitedContext);

        // toString is the simple class name, "@", then the identity hash in hex.
        assertEquals("Direct@" + Integer.toHexString(System.identityHashCode(d)), d.toString());
    }

    @Test
    public void threadStateFromContext() {
        Bound a = new Bound(), b = new Bound();
        Direct plain = new Direct();
        Context ctx = new Context() {
            @Override
            public Object fold(Object initial, FoldOperation op) {
                // The fold visits a, plain and b in that order, and only the two Bound elements
                // are counted.
                return op.apply(op.apply(op.apply(initial, a), plain), b);
            }

            @Override
            public Element getElement(Key key) {
                return null;
            }
        };
        assertEquals(2, CoroutineIntrinsicsKt.threadContextElements(ctx));
        // State 0 resolves to the shared noThreadElements sentinel.
        assertSame(CoroutineIntrinsicsKt.noThreadElements, CoroutineIntrinsicsKt.resolveState(ctx, 0));
        // A null state is the context's count: a ThreadState of both thread-context elements.
        ThreadState state = (ThreadState) CoroutineIntrinsicsKt.resolveState(ctx, null);
        assertArrayEquals(new Object[] {a, b}, state.elements);
        // A state that is neither a count nor null is rejected.
        assertThrows(IllegalStateException.class, () -> CoroutineIntrinsicsKt.resolveState(ctx, "x"));

        // checkCompleted accepts the sentinel and throws for any other state shown here.
        CoroutineIntrinsicsKt.checkCompleted(ctx, CoroutineIntrinsicsKt.noThreadElements);
        assertThrows(IllegalStateException.class, () -> CoroutineIntrinsicsKt.checkCompleted(ctx, "x"));
    }

    @Test
    public void starterResumesBlockAndRethrowsUnwrappedFailure() {
        Direct d = new Direct();
        // The starter copies the block through create, with itself as both receiver and
        // completion, so the copy reports back to it.
        CoroutineStarter s = new CoroutineStarter(d, new Block(null, null));
        Block copy = (Block) s.continuation;
        assertSame(s, copy.receiver);
        assertSame(s, copy.completion);
        // run dispatches once, resumes the copy with UnitValue, and keeps its "done" as the
        // result.
        s.run();
        assertEquals(1, d.dispatched);
        assertSame(UnitValue.INSTANCE, copy.got);
        assertEquals("done", s.result);

        // The dispatcher's refusal arrives wrapped; the coroutine fails with, and rethrows, the cause.
        d.reject = new IllegalStateException("rejected");
        CoroutineStarter f = new CoroutineStarter(d, new Block(null, null));
        assertSame(d.reject, assertThrows(IllegalStateException.class, f::run));
        assertSame(d.reject, f.failure);
        // The copy never ran, so it holds no resume value.
        assertNull(((Block) f.continuation).got);
    }

    @Test
    public void invokeSuspendKeepsResultAndMarksLabel() {
        int[] label = new int[1];
        SuspendContinuation c = new SuspendContinuation(k -> {
            // The lambda records the label it sees, which shows the sign bit set on top of the
            // original 1, while the result passes through unchanged.
            label[0] = k.label;
            return k.result;
        }, null);
        c.label = 1;
        assertEquals("r", c.invokeSuspend("r"));
        assertEquals(1 | Integer.MIN_VALUE, label[0]);
    }

    /**
     * Captures the context, capacity and policy that startWithDefaults passes to the lambda,
     * starting from capacity 5 and a null policy.
     */
    private static Object[] start(Context context, int mask) {
        Object[] got = new Object[3];
        FlowBuilder.startWithDefaults((c, capacity, policy) -> {
            got[0] = c;
            got[1] = capacity;
            got[2] = policy;
            return null;
        }, context, 5, null, mask);
        return got;
    }

    @Test
    public void startWithDefaultsSwapsMaskedArguments() {
        Direct d = new Direct();
        // Mask bit 1 replaces the context with EmptyContext, bit 2 replaces the capacity with -3,
        // and bit 4 replaces the policy with SUSPEND; mask 6 sets bits 2 and 4.
        assertArrayEquals(new Object[] {EmptyContext.INSTANCE, 5, null}, start(d, 1));
        assertArrayEquals(new Object[] {d, -3, null}, start(d, 2));
        assertArrayEquals(new Object[] {d, -3, OverflowPolicy.SUSPEND}, start(d, 6));
    }
}
