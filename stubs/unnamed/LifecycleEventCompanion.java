// Stand-in for the lifecycle library's companion object of the lifecycle event (nothing here calls its members).
package unnamed;

public final class LifecycleEventCompanion {
}
