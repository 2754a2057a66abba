// Stand-in for the factory that creates an entry from a source and its registered arguments.
package unnamed;

public interface EntryFactory {
    Entry create(EntrySource source, Object first, Object second);
}
