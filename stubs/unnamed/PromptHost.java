// Stand-in for the host behind a PromptBridge: where its failures are reported.
package unnamed;

public class PromptHost {
    public final ErrorReporter errorSink;

    public PromptHost(ErrorReporter errorSink) {
        this.errorSink = errorSink;
    }
}
