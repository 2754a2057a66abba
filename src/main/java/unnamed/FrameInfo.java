package unnamed;

/** What pairs two field pictures: the field flags and frame_num of a slice header. */
public final class FrameInfo {

    public final boolean fieldPicFlag;
    public final boolean bottomFieldFlag;
    public final int frameNum;

    public FrameInfo(boolean fieldPicFlag, boolean bottomFieldFlag, int frameNum) {
        this.fieldPicFlag = fieldPicFlag;
        this.bottomFieldFlag = bottomFieldFlag;
        this.frameNum = frameNum;
    }
}
