// Stand-in for the camera library's second shared service, created once by SingletonProvider.
package unnamed;

public final class SecondaryService {
    // volatile: SingletonProvider reads it without the lock.
    public static volatile SecondaryService instance;
    public final int kind;

    public SecondaryService(int kind) {
        this.kind = kind;
    }
}
