// Stand-in for the camera library's first shared service, created once by SingletonProvider.
package unnamed;

public final class PrimaryService {
    // volatile: SingletonProvider reads it without the lock.
    public static volatile PrimaryService instance;
    public final int kind;

    public PrimaryService(int kind) {
        this.kind = kind;
    }
}
