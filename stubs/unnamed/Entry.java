// Stand-in for the entry that an EntryFactory creates.
package unnamed;

public class Entry {
}
