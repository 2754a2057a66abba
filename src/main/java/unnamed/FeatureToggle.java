package unnamed;

/** Set by the "on" call; only set and answered. */
public final class FeatureToggle {
    public static volatile boolean on;
}
