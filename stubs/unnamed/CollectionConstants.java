// Stand-in for the Kotlin runtime's shared empty collections.
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class CollectionConstants {
    public static final Set emptySet = Collections.emptySet();
}
