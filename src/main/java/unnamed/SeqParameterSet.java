package unnamed;

/** The fields of an SPS that the decoders read; filled by SpsCodec.parse. */
public final class SeqParameterSet {

    public int spsId;
    public int levelIdc;
    public int maxNumRefFrames;
    /** Bit width of frame_num (log2_max_frame_num_minus4 + 4). */
    public int log2MaxFrameNum;
    public int pocType;
    /** Bit width of pic_order_cnt_lsb; 0 unless pocType is 0. */
    public int log2MaxPocLsb;
    /** 1 (4:2:0) when the profile does not code it. */
    public int chromaFormatIdc = 1;
    public boolean separateColourPlane;
    public int widthMbs;
    /** Frame height in macroblocks, also for field coding. */
    public int heightMbs;
    /** !frame_mbs_only_flag: pictures may be coded as fields. */
    public boolean interlaced;
    public boolean mbaff;
}
