// Stand-in for the object whose registered listeners TaggedCallback's kind 2 removes.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListenerOwner {
    public final List registry = new ArrayList();
}
