// Stand-in for the connection info that StateHolder keeps.
package unnamed;

public class Connection {
}
