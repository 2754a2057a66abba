// Stand-in for the camera library's named state of a camera graph.
package unnamed;

public abstract class GraphStateBase {
    public final String name;

    protected GraphStateBase(String name) {
        this.name = name;
    }
}
