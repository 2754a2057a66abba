// Stand-in for the web view's prompt bridge that answers a JavaScript prompt.
package unnamed;

public class PromptBridge {
    public final PromptHost host;

    public PromptBridge(PromptHost host) {
        this.host = host;
    }
}
