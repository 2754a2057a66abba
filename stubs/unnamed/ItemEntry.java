// Stand-in for the library's entry of one item.
package unnamed;

public final class ItemEntry {
    public final Object item;

    public ItemEntry(Object item) {
        this.item = item;
    }
}
