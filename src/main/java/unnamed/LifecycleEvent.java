/*
 * Lifecycle events, each mapping to the state it leads to, with ON_ANY matching none.
 */
package unnamed;

public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY;

    public final TargetState getTargetState() {
        switch (this) {
            case ON_CREATE:
            // Downward events map to the state they fall back to, e.g. ON_STOP gives CREATED, the
            // same as ON_CREATE.
            case ON_STOP:
                return TargetState.CREATED;
            case ON_START:
            case ON_PAUSE:
                return TargetState.STARTED;
            case ON_RESUME:
                return TargetState.RESUMED;
            case ON_DESTROY:
                return TargetState.DESTROYED;
            // Only ON_ANY reaches here, as it names no single state.
            default:
                throw new IllegalArgumentException(this + " has no target state");
        }
    }

    public static final LifecycleEventCompanion Companion = new LifecycleEventCompanion();
}
