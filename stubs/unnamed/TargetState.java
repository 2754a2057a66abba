// Stand-in for the lifecycle library's lifecycle state, in lifecycle order.
package unnamed;

public enum TargetState {
    DESTROYED,
    CREATED,
    STARTED,
    RESUMED
}
