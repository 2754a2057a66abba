// Stand-in for the I/O library's action interface: one step run on its own.
package unnamed;

public interface Action {
    void run();
}
