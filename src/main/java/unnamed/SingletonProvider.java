/*
 * Lazily creates four shared instances with double-checked locking. Each instance is guarded by
 * the lock of its own holder class, so the first caller creates it and later callers read the
 * stored field without taking the lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class SingletonProvider {
    public static PrimaryService getPrimaryInstance() {
        // The unlocked read is a fast path; the check is repeated inside the lock so that two
        // racing callers create only one instance.
        if (PrimaryService.instance != null) {
            return PrimaryService.instance;
        }
        synchronized (PrimaryService.class) {
            if (PrimaryService.instance == null) {
                PrimaryService.instance = new PrimaryService(0);
            }
        }
        return PrimaryService.instance;
    }

    public static SecondaryService getSecondaryInstance() {
        if (SecondaryService.instance != null) {
            return SecondaryService.instance;
        }
        synchronized (SecondaryService.class) {
            if (SecondaryService.instance == null) {
                SecondaryService.instance = new SecondaryService(0);
            }
        }
        return SecondaryService.instance;
    }

    public static TertiaryService getTertiaryInstance() {
        if (TertiaryService.instance != null) {
            return TertiaryService.instance;
        }
        synchronized (TertiaryService.class) {
            if (TertiaryService.instance == null) {
                TertiaryService.instance = new TertiaryService();
            }
        }
        return TertiaryService.instance;
    }

    public static MainThreadHandler getMainThreadInstance() {
        if (MainThreadHolder.instance != null) {
            return MainThreadHolder.instance;
        }
        synchronized (MainThreadHolder.class) {
            if (MainThreadHolder.instance == null) {
                // The handler is bound to the main looper, whichever thread makes the first call.
                MainThreadHolder.instance = new MainThreadHandler(new Handler(Looper.getMainLooper()));
            }
        }
        return MainThreadHolder.instance;
    }
}
