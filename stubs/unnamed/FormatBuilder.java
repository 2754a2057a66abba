// Stand-in for the media player's format builder.
package unnamed;

import java.util.Collections;
import java.util.List;

public final class FormatBuilder {
    public String sampleMimeType;
    public List<byte[]> initializationData = Collections.emptyList();
}
