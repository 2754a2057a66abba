// Stand-in for the target of a FrameSource.
package unnamed;

public class Target {
}
