package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/** Slice and PPS header reading, NAL output, and the repair switches of the chosen variant. */
public final class NalWriter {

    /** Preset A's values; CodecConfigHandler sets both for each variant. */
    public static volatile boolean coldStartRepair = true, rewriteRefs = true;

    /**
     * Reads a slice header up to pic_order_cnt_lsb. {@code end} bounds the NAL (or the part of it
     * that is looked at); null when the header is cut off. Without an SPS only the NAL and slice
     * types are known (frame_num and POC -1), which is enough for the repair to refuse.
     */
    static SliceHeader readSliceHeader(ByteBuffer b, int nalHeaderPos, int end, SeqParameterSet sps) {
        try {
            int nalType = b.get(nalHeaderPos) & 0x1F;
            byte[] rbsp = SpsCodec.rbsp(b, nalHeaderPos + 1, end);
            BitReader r = new BitReader(rbsp, rbsp.length);
            r.readUnsignedExpGolomb(); // first_mb_in_slice
            int sliceType = r.readUnsignedExpGolomb() % 5; // 5..9 say every slice of the picture has it
            r.readUnsignedExpGolomb(); // pic_parameter_set_id
            if (sps == null) return new SliceHeader(nalType, sliceType, -1, false, false, -1);
            if (sps.separateColourPlane) r.readBits(2); // colour_plane_id
            int frameNum = r.readBits(sps.log2MaxFrameNum);
            boolean field = sps.interlaced && r.readBits(1) == 1;
            boolean bottom = field && r.readBits(1) == 1;
            if (nalType == 5) r.readUnsignedExpGolomb(); // idr_pic_id
            int pocLsb = sps.pocType == 0 ? r.readBits(sps.log2MaxPocLsb) : -1;
            return new SliceHeader(nalType, sliceType, frameNum, field, bottom, pocLsb);
        } catch (RuntimeException cutOff) {
            return null;
        }
    }

    /** {pps id, sps id} of a PPS NAL, or null when they can't be read. */
    static int[] readPpsIds(ByteBuffer b, int nalHeaderPos, int end) {
        try {
            byte[] rbsp = SpsCodec.rbsp(b, nalHeaderPos + 1, end);
            BitReader r = new BitReader(rbsp, rbsp.length);
            return new int[]{r.readUnsignedExpGolomb(), r.readUnsignedExpGolomb()};
        } catch (RuntimeException cutOff) {
            return null;
        }
    }

    /** A 4-byte start code, then the NAL. */
    static void writeNal(ByteArrayOutputStream out, byte[] nal) {
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(nal, 0, nal.length);
    }
}
