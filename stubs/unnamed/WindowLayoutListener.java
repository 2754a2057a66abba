// Stand-in for the window library's listener of window layout snapshots.
package unnamed;

public interface WindowLayoutListener {
    void accept(Object snapshot);
}
