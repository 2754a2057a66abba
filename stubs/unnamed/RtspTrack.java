// Stand-in for the media player's RTSP track: its payload format.
package unnamed;

public final class RtspTrack {
    public final Object format;

    public RtspTrack(Object format) {
        this.format = format;
    }
}
