// Stand-in for the protobuf library's Android check: whether this code runs on the Android runtime.
package unnamed;

public final class SdkChecks {
    /** ART still reports "Dalvik"; Robolectric runs on the desktop JVM, so there it is false. */
    public static boolean isAndroid() {
        String vm = System.getProperty("java.vm.name");
        return "Dalvik".equals(vm) || "ART".equals(vm);
    }
}
