// Stand-in for the camera library's bundle of configuration options and their values.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Set;

public final class OptionBundle {
    // Option to value, in insertion order.
    public final LinkedHashMap options = new LinkedHashMap();

    public Set listOptions() {
        return options.keySet();
    }

    public Object retrieveOption(Option option) {
        return options.get(option);
    }
}
