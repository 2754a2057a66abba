// Stand-in for the media player's renderer configuration: tunneling says whether tunneled playback is on.
package unnamed;

public final class RendererConfig {
    public final boolean tunneling;

    public RendererConfig(boolean tunneling) {
        this.tunneling = tunneling;
    }
}
