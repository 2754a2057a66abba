// Stand-in for a listener held in a ListenerOwner's registry.
package unnamed;

public class RegisteredListener {
}
