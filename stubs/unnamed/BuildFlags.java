// Stand-in for the protobuf library's platform probe: which sun.misc.Unsafe accesses this runtime offers.
package unnamed;

import java.lang.reflect.Field;

public final class BuildFlags {
    private static final Object UNSAFE = unsafe();
    public static final boolean hasUnsafeArrayAccess =
            has("arrayBaseOffset", Class.class) && has("getByte", Object.class, long.class);
    public static final boolean hasUnsafeMemoryAccess =
            has("objectFieldOffset", Field.class) && has("getByte", long.class);

    private static Object unsafe() {
        try {
            Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            f.setAccessible(true);
            return f.get(null);
        } catch (Throwable e) {
            return null; // no Unsafe on this runtime
        }
    }

    private static boolean has(String name, Class... params) {
        try {
            UNSAFE.getClass().getMethod(name, params);
            return true;
        } catch (Throwable e) {
            return false; // also when UNSAFE is null
        }
    }
}
