// Stand-in for the Kotlin runtime's built-in service that PluginRegistry loads.
package unnamed;

public final class BuiltInService {
}
