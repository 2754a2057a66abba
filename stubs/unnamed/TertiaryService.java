// Stand-in for the camera library's third shared service, created once by SingletonProvider.
package unnamed;

public final class TertiaryService {
    // volatile: SingletonProvider reads it without the lock.
    public static volatile TertiaryService instance;
}
