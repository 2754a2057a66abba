// Stand-in for what the media player hands a renderer when it builds it.
package unnamed;

public final class RendererParams {
}
