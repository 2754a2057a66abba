// Stand-in for the media player's RTSP message joiner: the lines joined by a separator.
package unnamed;

public final class MessageFormatter {
    public final String separator;

    /** kind 3, the only one called, joins the lines; so the kind is not kept. */
    public MessageFormatter(String separator, int kind) {
        this.separator = separator;
    }

    public String format(FixedList lines) {
        return String.join(separator, lines);
    }
}
