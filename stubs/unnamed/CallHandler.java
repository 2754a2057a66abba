// Stand-in for the UI engine's method-call handler.
package unnamed;

public interface CallHandler {
    void onCall(ChannelCall call, ChannelResult result);
}
