// Stand-in for the frame source that ConsumerAdapter's kind 0 reads its target from.
package unnamed;

public class FrameSource {
    public final Target target;

    public FrameSource(Target target) {
        this.target = target;
    }
}
