// Stand-in for the camera library's output surface; OutputConfigurations compares it by identity.
package unnamed;

public final class OutputSurface {
}
