/*
 * Wraps a camera2 CaptureRequest key as an Option whose id carries the key's name and whose token
 * is the key itself, and turns an OptionBundle back into a key-to-value map.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import java.util.LinkedHashMap;
import java.util.Set;

public abstract class CaptureRequestOptions {
    public static final Option toOption(CaptureRequest.Key key) {
        String id = "camera2.captureRequest.option." + key.getName();
        return new Option(id, Object.class, key);
    }

    public static final LinkedHashMap toCaptureOptions(OptionBundle bundle) {
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        for (Option option : (Set<Option>) bundle.listOptions()) {
            Object token = option.token;
            // Options whose token is not a CaptureRequest key, and options with a null value, are
            // left out of the map.
            CaptureRequest.Key key = token instanceof CaptureRequest.Key ? (CaptureRequest.Key) token : null;
            if (key != null) {
                Object value = bundle.retrieveOption(option);
                if (value != null) {
                    linkedHashMap.put(key, value);
                }
            }
        }
        return linkedHashMap;
    }
}
