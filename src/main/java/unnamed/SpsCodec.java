package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Reads an SPS NAL and edits max_num_ref_frames, level_idc and
 * gaps_in_frame_num_value_allowed_flag, copying every other bit as it was.
 */
public final class SpsCodec {

    /** An SPS NAL from its header byte; null when it is no SPS, is cut off or is not supported. */
    public static SeqParameterSet parse(byte[] nal, int off, int len) {
        return read(nal, off, len, new int[4]);
    }

    /** Refs 8 and level maxLevel; the same array when there is nothing to gain or it can't be read. */
    public static byte[] correct(byte[] nal, int len, int maxLevel) {
        return edit(nal, len, maxLevel, true, false);
    }

    /** Gaps in frame_num allowed and, with raiseRefs, the edit of correct; the same array when unchanged. */
    public static byte[] rewrite(byte[] nal, int len, int maxLevel, boolean raiseRefs) {
        return edit(nal, len, maxLevel, raiseRefs, true);
    }

    /** The header byte, then the RBSP with emulation prevention: 00 00 0x (x <= 3) becomes 00 00 03 0x. */
    public static byte[] withHeader(byte header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(rbsp.length + 8);
        out.write(header);
        int zeros = 0;
        for (byte v : rbsp) {
            if (zeros >= 2 && (v & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /** The bytes from..end with emulation-prevention bytes (the 03 of 00 00 03) removed. */
    static byte[] rbsp(ByteBuffer b, int from, int end) {
        byte[] out = new byte[Math.max(0, end - from)];
        int n = 0, zeros = 0;
        for (int i = from; i < end; i++) {
            byte v = b.get(i);
            if (zeros >= 2 && v == 3) {
                zeros = 0;
                continue;
            }
            out[n++] = v;
            zeros = v == 0 ? zeros + 1 : 0;
        }
        return Arrays.copyOf(out, n);
    }

    private static byte[] edit(byte[] nal, int len, int maxLevel, boolean raiseRefs, boolean gapsOn) {
        int[] m = new int[4];
        SeqParameterSet s = read(nal, 0, len, m);
        if (s == null) return nal;
        boolean raise = raiseRefs && maxLevel != 0;
        int level = raise ? maxLevel : s.levelIdc;
        int refs = raise ? 8 : s.maxNumRefFrames;
        int gaps = gapsOn ? 1 : m[1];
        if (level == s.levelIdc && refs == s.maxNumRefFrames && gaps == m[1]) return nal;
        byte[] rbsp = rbsp(ByteBuffer.wrap(nal), 1, len);
        BitWriter w = new BitWriter(rbsp.length + 4, 10);
        copy(rbsp, 0, 16, w); // profile_idc, constraint flags
        w.writeBits(level, 8);
        copy(rbsp, 24, m[0], w); // sps id up to the poc fields
        w.writeUe(refs);
        w.writeBits(gaps, 1);
        copy(rbsp, m[2], m[3], w); // size, flags, cropping, VUI
        w.finish();
        return withHeader(nal[0], w.toByteArray());
    }

    private static void copy(byte[] rbsp, int fromBit, int toBit, BitWriter w) {
        for (int i = fromBit; i < toBit; i++) w.writeBits(rbsp[i >> 3] >> (7 - (i & 7)), 1);
    }

    /**
     * Marks in m: [0] bit where max_num_ref_frames starts, [1] the gaps flag, [2] the bit after
     * it, [3] the stop bit of rbsp_trailing_bits.
     */
    private static SeqParameterSet read(byte[] nal, int off, int len, int[] m) {
        if (len < 2 || (nal[off] & 0x1F) != 7) return null;
        byte[] rbsp = rbsp(ByteBuffer.wrap(nal), off + 1, off + len);
        BitReader r = new BitReader(rbsp, rbsp.length);
        SeqParameterSet s = new SeqParameterSet();
        try {
            int profile = r.readBits(8);
            r.readBits(8); // constraint_set flags, reserved bits
            s.levelIdc = r.readBits(8);
            s.spsId = r.readUnsignedExpGolomb();
            switch (profile) {
                case 100: case 110: case 122: case 244: case 44: case 83: case 86:
                case 118: case 128: case 138: case 139: case 134: case 135:
                    s.chromaFormatIdc = r.readUnsignedExpGolomb();
                    if (s.chromaFormatIdc > 3) return null;
                    if (s.chromaFormatIdc == 3) s.separateColourPlane = r.readBits(1) == 1;
                    r.readUnsignedExpGolomb(); // bit_depth_luma_minus8
                    r.readUnsignedExpGolomb(); // bit_depth_chroma_minus8
                    r.readBits(1); // qpprime_y_zero_transform_bypass_flag
                    if (r.readBits(1) == 1) { // seq_scaling_matrix_present_flag
                        for (int i = 0; i < (s.chromaFormatIdc != 3 ? 8 : 12); i++) {
                            if (r.readBits(1) == 1) skipScalingList(r, i < 6 ? 16 : 64);
                        }
                    }
            }
            s.log2MaxFrameNum = r.readUnsignedExpGolomb() + 4;
            s.pocType = r.readUnsignedExpGolomb();
            if (s.log2MaxFrameNum > 16 || s.spsId > 31) return null;
            if (s.pocType == 0) {
                s.log2MaxPocLsb = r.readUnsignedExpGolomb() + 4;
                if (s.log2MaxPocLsb > 16) return null;
            } else if (s.pocType == 1) {
                r.readBits(1); // delta_pic_order_always_zero_flag
                readSe(r); // offset_for_non_ref_pic
                readSe(r); // offset_for_top_to_bottom_field
                int cycle = r.readUnsignedExpGolomb();
                if (cycle > 255) return null;
                for (int i = 0; i < cycle; i++) readSe(r); // offset_for_ref_frame
            } else if (s.pocType != 2) {
                return null;
            }
            m[0] = r.pos;
            s.maxNumRefFrames = r.readUnsignedExpGolomb();
            m[1] = r.readBits(1);
            m[2] = r.pos;
            s.widthMbs = r.readUnsignedExpGolomb() + 1;
            int mapUnits = r.readUnsignedExpGolomb() + 1;
            s.interlaced = r.readBits(1) == 0; // frame_mbs_only_flag
            s.heightMbs = s.interlaced ? 2 * mapUnits : mapUnits;
            if (s.interlaced) s.mbaff = r.readBits(1) == 1;
            r.readBits(1); // direct_8x8_inference_flag
            if (r.readBits(1) == 1) { // frame_cropping_flag: four offsets
                for (int i = 0; i < 4; i++) r.readUnsignedExpGolomb();
            }
            r.readBits(1); // vui_parameters_present_flag; the VUI itself is only copied
        } catch (RuntimeException cutOff) {
            return null;
        }
        // The stop bit is the last 1 bit; without one after the fields read, the SPS is broken.
        int last = rbsp.length - 1;
        while (last >= 0 && rbsp[last] == 0) last--;
        if (last < 0) return null;
        m[3] = last * 8 + 7 - Integer.numberOfTrailingZeros(rbsp[last]);
        return m[3] < r.pos ? null : s;
    }

    private static int readSe(BitReader r) {
        int k = r.readUnsignedExpGolomb();
        return (k & 1) != 0 ? (k + 1) / 2 : -(k / 2);
    }

    /** Reads past a scaling_list; only the delta_scale codes are coded, and only until one makes the next scale 0. */
    private static void skipScalingList(BitReader r, int size) {
        int lastScale = 8, nextScale = 8;
        for (int j = 0; j < size && nextScale != 0; j++) {
            nextScale = (lastScale + readSe(r) + 256) % 256;
            if (nextScale != 0) lastScale = nextScale;
        }
    }
}
