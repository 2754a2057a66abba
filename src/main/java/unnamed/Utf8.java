/*
 * Computes the UTF-8 byte length of a string, and at class load picks one Utf8Impl: mode 1 only
 * when both unsafe access flags are on and the platform is not Android.
 */
package unnamed;

public abstract class Utf8 {

    public static final Utf8Impl jvmUtf8Impl;

    static {
        Utf8Impl impl;
        if (BuildFlags.hasUnsafeArrayAccess && BuildFlags.hasUnsafeMemoryAccess && !SdkChecks.isAndroid()) {
            impl = new Utf8Impl(1);
        } else {
            impl = new Utf8Impl(0);
        }
        jvmUtf8Impl = impl;
    }

    public static int encodedLength(String str) {
        int length = str.length();
        int i = 0;
        // The ASCII prefix adds nothing beyond the starting count of one byte per char.
        while (i < length && str.charAt(i) < 128) {
            i++;
        }
        int result = length;
        while (i < length) {
            int c = str.charAt(i);
            if (c < 2048) {
                // (127 - c) >>> 31 is 1 for chars 128..2047 and adds their second byte; for
                // example, "aé€" gives 3, plus 1 for é, plus 2 for €, which is 6.
                result += (127 - c) >>> 31;
                i++;
            } else {
                while (i < length) {
                    int ch2 = str.charAt(i);
                    if (ch2 < 2048) {
                        result += (127 - ch2) >>> 31;
                    } else {
                        result += 2;
                        // A surrogate must begin a valid pair, which adds 4 bytes in total as 2 +
                        // 2; a lone surrogate throws Utf8EncodingException.
                        if (Character.MIN_SURROGATE <= ch2 && ch2 <= Character.MAX_SURROGATE) {
                            if (Character.codePointAt(str, i) < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                                throw new Utf8EncodingException(i, length);
                            }
                            i++;
                        }
                    }
                    i++;
                }
                break;
            }
        }
        // A total above Integer.MAX_VALUE wraps to below length, and the message restores the true
        // size by adding 2^32.
        if (result >= length) {
            return result;
        }
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (result + 4294967296L));
    }
}
