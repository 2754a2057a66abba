// Stand-in for the camera library's holder of the shared main-thread handler.
package unnamed;

public final class MainThreadHolder {
    // volatile: SingletonProvider reads it without the lock.
    public static volatile MainThreadHandler instance;
}
