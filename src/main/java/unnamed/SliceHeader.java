package unnamed;

/** The start of a slice header, as NalWriter.readSliceHeader reads it. */
public final class SliceHeader {

    public final int nalType;
    /** 0 P, 1 B, 2 I, 3 SP, 4 SI (slice_type % 5). */
    public final int sliceType;
    public final int frameNum;
    public final boolean fieldPic;
    public final boolean bottomField;
    /** -1 when the SPS's poc type does not code it. */
    public final int pocLsb;

    public SliceHeader(int nalType, int sliceType, int frameNum, boolean fieldPic, boolean bottomField, int pocLsb) {
        this.nalType = nalType;
        this.sliceType = sliceType;
        this.frameNum = frameNum;
        this.fieldPic = fieldPic;
        this.bottomField = bottomField;
        this.pocLsb = pocLsb;
    }

    /** E.g. "I field:top fn3 poc12"; the session counts field and frame slices by these words. */
    public String describe(boolean interlaced) {
        String structure = fieldPic ? "field:" + (bottomField ? "bottom" : "top")
                : interlaced ? "frame" : "progressive frame";
        return new String[]{"P", "B", "I", "SP", "SI"}[sliceType] + " " + structure + " fn" + frameNum
                + (pocLsb >= 0 ? " poc" + pocLsb : "");
    }
}
