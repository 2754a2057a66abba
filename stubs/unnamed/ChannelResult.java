// Stand-in for the UI engine's reply to a method call.
package unnamed;

public interface ChannelResult {
    void success(Object result);

    void notImplemented();
}
