// Stand-in for the media player's format: sample MIME type and initialization data.
package unnamed;

import java.util.List;

public final class Format {
    public final String sampleMimeType;
    public final List<byte[]> initializationData;

    public Format(FormatBuilder builder) {
        this.sampleMimeType = builder.sampleMimeType;
        this.initializationData = builder.initializationData;
    }

    /** A builder holding this format's values. */
    public FormatBuilder buildUpon() {
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = sampleMimeType;
        builder.initializationData = initializationData;
        return builder;
    }
}
