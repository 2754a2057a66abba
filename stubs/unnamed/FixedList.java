// Stand-in for the media player's immutable list: the lines of an RTSP message, or a list of formats.
package unnamed;

import java.util.AbstractList;

public final class FixedList extends AbstractList<String> {
    public static final FixedList DEFAULT = new FixedList();

    public final String[] items;

    public FixedList(String... items) {
        this.items = items;
    }

    @Override
    public String get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
