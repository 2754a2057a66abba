package unnamed;

import java.io.ByteArrayOutputStream;

/** Builds H.264 test input with the project's own BitWriter and SpsCodec.withHeader. */
final class H264 {

    /** SPS NAL, profile 77 or 100, poc type 0 or 2, with a VUI (timing info); heightMbs is the frame height. */
    static byte[] sps(int profile, int level, int refs, int log2MaxFrameNum, int pocType, int log2MaxPocLsb,
                      boolean frameMbsOnly, boolean mbaff, int widthMbs, int heightMbs, int spsId) {
        BitWriter w = new BitWriter(32, 10);
        w.writeBits(profile, 8);
        w.writeBits(0, 8);
        w.writeBits(level, 8);
        w.writeUe(spsId);
        if (profile == 100) {
            w.writeUe(1); // 4:2:0
            w.writeUe(0);
            w.writeUe(0);
            w.writeBits(0, 2); // no transform bypass, no scaling matrix
        }
        w.writeUe(log2MaxFrameNum - 4);
        w.writeUe(pocType);
        if (pocType == 0) w.writeUe(log2MaxPocLsb - 4);
        w.writeUe(refs);
        w.writeBits(0, 1); // gaps
        w.writeUe(widthMbs - 1);
        w.writeUe((frameMbsOnly ? heightMbs : heightMbs / 2) - 1);
        w.writeBits(frameMbsOnly ? 1 : 0, 1);
        if (!frameMbsOnly) w.writeBits(mbaff ? 1 : 0, 1);
        w.writeBits(1, 1); // direct_8x8_inference
        w.writeBits(0, 1); // no cropping
        w.writeBits(0x301, 10); // VUI with aspect ratio 1:1
        w.writeBits(1, 4); // timing 1/50, fixed; no HRD; pic_struct present
        w.writeBits(1, 32);
        w.writeBits(50, 32);
        w.writeBits(0x12, 5);
        w.finish();
        return SpsCodec.withHeader((byte) 0x67, w.toByteArray());
    }

    /** 720x576 (45x36 MBs) interlaced or progressive SPS: profile 100, frame_num 4 bits, poc type 0 with 8 bits, id 0. */
    static byte[] sps(int level, int refs, boolean interlaced) {
        return sps(100, level, refs, 4, 0, 8, !interlaced, false, 45, 36, 0);
    }

    /** PPS NAL: CAVLC, one slice group, no deblocking control. */
    static byte[] pps(int ppsId, int spsId) {
        BitWriter w = new BitWriter(8, 10);
        w.writeUe(ppsId);
        w.writeUe(spsId);
        w.writeBits(0, 2);
        for (int i = 0; i < 3; i++) w.writeUe(0);
        w.writeBits(0, 3);
        for (int i = 0; i < 3; i++) w.writeUe(0);
        w.writeBits(0, 3);
        w.finish();
        return SpsCodec.withHeader((byte) 0x68, w.toByteArray());
    }

    /** Slice NAL (type 1 or 5) coded for the given SPS, with a short body of filler bits. */
    static byte[] slice(byte[] sps, int nalType, int sliceType, int ppsId, int frameNum,
                        boolean field, boolean bottom, int pocLsb) {
        SeqParameterSet s = SpsCodec.parse(sps, 0, sps.length);
        BitWriter w = new BitWriter(16, 10);
        w.writeUe(0);
        w.writeUe(sliceType);
        w.writeUe(ppsId);
        w.writeBits(frameNum, s.log2MaxFrameNum);
        if (s.interlaced) {
            w.writeBits(field ? 1 : 0, 1);
            if (field) w.writeBits(bottom ? 1 : 0, 1);
        }
        if (nalType == 5) w.writeUe(0);
        if (s.pocType == 0) w.writeBits(pocLsb, s.log2MaxPocLsb);
        w.writeBits(0xA5C3, 16);
        w.finish();
        return SpsCodec.withHeader((byte) (nalType == 5 ? 0x65 : 0x41), w.toByteArray());
    }

    /** Recovery point SEI NAL with the given recovery_frame_cnt, exact match. */
    static byte[] recoveryPoint(int frames) {
        BitWriter p = new BitWriter(4, 10);
        p.writeUe(frames);
        p.writeBits(8, 4); // exact_match 1, broken_link 0, changing_slice_group_idc 0
        p.finish(); // payload alignment
        byte[] payload = p.toByteArray();
        byte[] rbsp = new byte[payload.length + 3];
        rbsp[0] = 6;
        rbsp[1] = (byte) payload.length;
        System.arraycopy(payload, 0, rbsp, 2, payload.length);
        rbsp[rbsp.length - 1] = (byte) 0x80;
        return SpsCodec.withHeader((byte) 6, rbsp);
    }

    /** The NALs joined, each after a 4-byte start code. */
    static byte[] annexB(byte[]... nals) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] nal : nals) NalWriter.writeNal(out, nal);
        return out.toByteArray();
    }
}
