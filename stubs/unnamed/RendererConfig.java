// Stand-in for the media player's renderer configuration: debugEnabled says tunneled playback is on.
package unnamed;

public final class RendererConfig {
    public final boolean debugEnabled;

    public RendererConfig(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }
}
