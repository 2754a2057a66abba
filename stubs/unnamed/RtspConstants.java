// Stand-in for the media player's RTSP constants.
package unnamed;

public final class RtspConstants {
    public static final String SEPARATOR = "\r\n";
}
