// Stand-in for the listener that ConsumerAdapter hands a changed value or request to.
package unnamed;

public interface ConfigSink {
    void onValueChanged(int value);

    void onRequestChanged(Request request, int value);
}
