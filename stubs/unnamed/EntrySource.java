// Stand-in for the source that an EntryFactory creates entries from.
package unnamed;

public class EntrySource {
}
