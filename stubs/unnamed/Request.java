// Stand-in for the request that a ConfigSink is told has changed.
package unnamed;

public class Request {
}
