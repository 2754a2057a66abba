// Stand-in for the coroutine library's interception: resumes go through the context's dispatcher.
package unnamed;

public final class Intercepts {
    public static Resumable intercepted(Resumable continuation) {
        Element e = continuation.context.getElement(Keys.Root);
        if (!(e instanceof AbstractContextElement)) {
            return continuation;
        }
        AbstractContextElement dispatcher = (AbstractContextElement) e;
        // Unlike the library, this builds a new wrapper on every call instead of caching one.
        return new Resumable(continuation.context) {
            @Override
            public void resumeWith(Object result) {
                if (!dispatcher.isNotWrapped(context)) {
                    continuation.resumeWith(result);
                    return;
                }
                try {
                    dispatcher.dispatch(context, () -> continuation.resumeWith(result));
                } catch (Throwable t) {
                    throw new WrappedFailure(t);
                }
            }
        };
    }
}
