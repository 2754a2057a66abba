package unnamed;

/**
 * Switches set over the channel: the logging level of Log2 and SPS correction for every stream.
 */
public final class SpsFixConfig {
    /** 0 logs nothing, 1 logs warnings, 2 logs warnings and info. */
    public static volatile int level;
    public static volatile boolean spsFix;
}
