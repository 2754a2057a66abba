// Stand-in for the Kotlin runtime's enum entries type: the list of an enum's constants.
package unnamed;

import java.util.List;

public interface EnumEntries extends List {
}
