// Stand-in for the media player's default factories.
package unnamed;

public final class FactoryDefaults {
    public static final MultiCallback DEFAULT_FACTORY = new MultiCallback(0, null);
}
