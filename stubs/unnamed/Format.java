// Stand-in for the media player's format: sample MIME type (n) and initialization data (q).
package unnamed;

import java.util.List;

public final class Format {
    public final String n;
    public final List<byte[]> q;

    public Format(FormatBuilder builder) {
        this.n = builder.sampleMimeType;
        this.q = builder.initializationData;
    }

    /** A builder holding this format's values. */
    public FormatBuilder a() {
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = n;
        builder.initializationData = q;
        return builder;
    }
}
