// Stand-in for the two arguments registered for an EntryFactory.
package unnamed;

public final class EntryArgs {
    public final Object first;
    public final Object second;

    public EntryArgs(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
