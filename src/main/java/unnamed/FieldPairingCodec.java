package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Surface;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Wraps a {@link VideoDecoder} so that the two field pictures of one frame (same
 * {@code frame_num}, opposite parity) are queued as a single buffer instead of two.
 *
 * The first field picture is held back. When the next buffer carries the other field of the
 * same frame and fits into the held buffer, it is appended there and the combined buffer is
 * queued under the held index; the second buffer's index is then handed out again by the next
 * {@link #dequeueInputBuffer()}. Any other buffer, an empty buffer or an end-of-stream buffer
 * first releases the held one on its own. Only one buffer is ever held.
 */
public final class FieldPairingCodec implements VideoDecoder {

    public final VideoDecoder modifiedCodec;

    /**
     * Caches every non-null buffer handed out by getInputBuffer, so queueInputBuffer can read a
     * queued buffer without asking the delegate again. It is cleared by flush and release.
     */
    public final SparseArray buffersByIndex = new SparseArray<>();

    /**
     * -1 means no field picture is held. The other pending* fields only have meaning while this is
     * 0 or more.
     */
    public int pendingIndex = -1;

    public ByteBuffer pendingBuffer;

    public int pendingSize;

    public long pendingTimestamp;

    public int pendingFlags;

    public FrameInfo pendingFrameInfo; // the withheld field picture's identity

    /**
     * Index of a merged pair's second field. dequeueInputBuffer returns it once before falling
     * back to the delegate; -1 means none.
     */
    public int pendingDrainIndex = -1;

    public int mergedFieldCount;   // diagnostic

    public int outputCount;

    public boolean pairingLogged;

    public SeqParameterSet spsConfig;

    /**
     * @param spsConfig the sequence parameter set to start with; may be null. Any SPS found in
     *                  the queued buffers replaces it.
     */
    public FieldPairingCodec(VideoDecoder delegate, SeqParameterSet spsConfig) {
        this.modifiedCodec = delegate;
        this.spsConfig = spsConfig;
    }

    @Override
    public final void setParameters(Bundle outputMode) {
        modifiedCodec.setParameters(outputMode);
    }

    @Override
    public final MediaFormat getOutputFormat() {
        return modifiedCodec.getOutputFormat();
    }

    // --- return the slice header's field_pic_flag/bottom_field_flag/frame_num ---
    //   Just looks for sequences that start with 00 00 01, instead of maintaining parser state.
    //   An SPS found on the way replaces spsConfig; the first slice (NAL type 1 or 5) decides the result.
    //
    // returns (field_pic_flag, bottom_field_flag, frame_num) or null if no slice header could be read
    private FrameInfo parseFrameInfo(int size, ByteBuffer input) {
        int position = 0;
        // A start code plus the NAL header byte needs 4 bytes, so scanning stops 3 bytes short of
        // size.
        while (position + 3 < size) {
            if (input.get(position) != 0 || input.get(position + 1) != 0 || input.get(position + 2) != 1) {
                position++;
                continue;
            }
            int nalHeaderPosition = position + 3;
            if (nalHeaderPosition >= size) return null;
            int type = input.get(nalHeaderPosition) & 0x1F;

            // Payload starts after the one-byte NAL header.
            int dataStart = position + 4;
            int nalEnd = NalUnitScanner.nextNalStart(input, dataStart, size);
            if (type == 7) {  // sps: an in-band one replaces the current config
                // The SPS is copied from its header byte up to the NAL end, so the parser receives
                // the header too.
                int nalLength = nalEnd - nalHeaderPosition;
                byte[] nal = new byte[nalLength];
                for (int i = 0; i < nalLength; i++) nal[i] = input.get(nalHeaderPosition + i);
                SeqParameterSet inBandSps = SpsCodec.parse(nal, 0, nal.length);
                if (inBandSps != null) {
                    spsConfig = inBandSps;
                }
            } else if (type == 1 || type == 5) {
                SeqParameterSet currentSps = spsConfig;
                if (currentSps == null) return null;
                // With no SPS, or one that rules out field coding, this returns null and every
                // buffer passes straight through unpaired.
                if (!currentSps.interlaced) return null;  // without field coding there are no field pictures

                // only the start of the slice header is needed
                final int headerBytes = 43;
                // Caps the read at 43 bytes from the start code. Example: a start code at 10 gives
                // at most bytes 14..52, or fewer if the NAL ends earlier.
                int sliceHeaderEnd = Math.min(nalEnd, position + headerBytes);
                if (sliceHeaderEnd <= dataStart) return null;

                byte[] rbsp = new byte[sliceHeaderEnd - dataStart];
                int rePos = 0, zeroes = 0;
                try {
                    // emulation prevention: 00 00 03 xx → 00 00 xx
                    for (int j = dataStart; j < sliceHeaderEnd; j++) {
                        int b = input.get(j);
                        // After two zero bytes an 03 is dropped and the zero run restarts, so the
                        // removed byte never reaches the bit reader.
                        if (zeroes >= 2 && b == 3) {
                            zeroes = 0;
                            continue;
                        }
                        rbsp[rePos++] = (byte) b;
                        zeroes = (b == 0) ? zeroes + 1 : 0;
                    }
                    // Only the first rePos bytes were filled; dropped emulation bytes leave the
                    // tail unused.
                    BitReader r = new BitReader(rbsp, rePos);
                    // Slice Header enters here
                    r.readUnsignedExpGolomb();                    // first_mb_in_slice
                    r.readUnsignedExpGolomb();                    // slice_type
                    r.readUnsignedExpGolomb();                    // pic_parameter_set_id
                    if (currentSps.separateColourPlane) {
                        r.readBits(2); // colour_plane_id
                    }
                    int frameNum;
                    // frame_num width comes from the SPS, so a wrong SPS misreads every later
                    // field.
                    frameNum = r.readBits(currentSps.log2MaxFrameNum);
                    boolean fieldPic = false;
                    boolean bottomField = false;
                    if (currentSps.interlaced) {
                        fieldPic = r.readBits(1) == 1;
                        if (fieldPic) {
                            bottomField = r.readBits(1) == 1;
                        }
                    }

                    return new FrameInfo(fieldPic, bottomField, frameNum);
                } catch (RuntimeException unexpected) {
                    // A header cut off by the 43-byte cap or the NAL end throws here and counts as
                    // "not a field picture".
                    return null;
                }
            }
            // Non-slice NAL units, including an SPS, are skipped whole.
            position = nalEnd;
        }
        return null;
    }

    // --- emit the held-back pending buffer alone ---
    private void flushPending() {
        // No-op when nothing is held. The state is cleared before queueing, so the held buffer
        // cannot be queued twice.
        if (pendingIndex < 0) return;
        int i = pendingIndex;

        pendingIndex = -1;

        pendingBuffer = null;

        pendingFrameInfo = null;


        modifiedCodec.queueInputBuffer(i, pendingSize, pendingTimestamp, pendingFlags);
        outputCount++;
        DecoderLog.recordFieldBuffer(mergedFieldCount, outputCount);
    }

    @Override
    public final void queueSecureInputBuffer(int index, SampleBuffer sampleBuffer, long presentationTimeUs, int flags) {
        // release the held-back buffer before anything else is queued
        flushPending();
        // The held field was released just before, so it still reaches the delegate ahead of this
        // sample.
        modifiedCodec.queueSecureInputBuffer(index, sampleBuffer, presentationTimeUs, flags);

    }

    @Override
    public final void queueInputBuffer(int index, int size, long pS, int f) {
        // Empty and end-of-stream buffers are never parsed or held. The held field goes first so
        // it precedes end of stream.
        if (size <= 0 || (f & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            flushPending();
            modifiedCodec.queueInputBuffer(index, size, pS, f);
            return;
        }
        ByteBuffer buffer = (ByteBuffer) buffersByIndex.get(index);
        if (buffer == null) {
            buffer = modifiedCodec.getInputBuffer(index);
        }
        FrameInfo currentFrameInfo = null;
        if (buffer != null) {
            try {
                currentFrameInfo = parseFrameInfo(size, buffer);
            } catch (RuntimeException e) {
                currentFrameInfo = null;
            }
        }
        // Parse failures and frame pictures pass through unchanged, after any held field.
        if (currentFrameInfo == null || !currentFrameInfo.fieldPicFlag) { // a buffer which is not a field picture
            flushPending();
            modifiedCodec.queueInputBuffer(index, size, pS, f);
            return;
        }
        // Nothing is held yet, so this field waits for its partner.
        if (pendingIndex < 0) {
            pendingIndex = index; // wait for the matching field to come then
            pendingBuffer = buffer;
            pendingSize = size;
            pendingTimestamp = pS;
            pendingFlags = f;
            pendingFrameInfo = currentFrameInfo;
            return;
        }
        // don't assume that field pairs will always be in interlaced correspondence.
        FrameInfo prior = pendingFrameInfo;
        ByteBuffer pendingBuf = pendingBuffer;
        // A different frame_num, the same parity, or too little room sends the held field alone
        // and holds this one instead. Example: 3000 held plus 1500 new in a 4096-byte buffer does
        // not fit.
        if (prior == null || pendingBuf == null || currentFrameInfo.frameNum != prior.frameNum || currentFrameInfo.bottomFieldFlag == prior.bottomFieldFlag || pendingSize + size > pendingBuf.capacity()) {
            flushPending();
            pendingIndex = index;
            pendingBuffer = buffer;
            pendingSize = size;
            pendingTimestamp = pS;
            pendingFlags = f;
            pendingFrameInfo = currentFrameInfo;
            return;
        }
        // append the second field to the held buffer
        ((Buffer) pendingBuf).limit(pendingBuf.capacity());
        ((Buffer) pendingBuf).position(pendingSize);
        // duplicate leaves the current buffer's own position and limit untouched while its first
        // size bytes are copied.
        ByteBuffer copy = buffer.duplicate();
        ((Buffer) copy).position(0);
        ((Buffer) copy).limit(size);
        // Writes at pendingSize. The limit was raised to capacity first because position cannot
        // pass the limit; the fit check keeps the write in range.
        pendingBuf.put(copy);

        // The combined buffer reads from 0 to the total, e.g. 3000 + 1500 gives limit 4500.
        int totalMerged = pendingSize + size;
        ((Buffer) pendingBuf).position(0);
        ((Buffer) pendingBuf).limit(totalMerged);

        int heldIndex = pendingIndex;
        // Timestamp stays the first field's; flags of both fields are OR'd.
        int mergedFlags = pendingFlags | f;

        pendingIndex = -1;

        pendingBuffer = null;

        pendingFrameInfo = null;

        // The pair goes out under the first field's index; the second index is never queued to the
        // delegate.
        modifiedCodec.queueInputBuffer(heldIndex, totalMerged, pendingTimestamp, mergedFlags);
        mergedFieldCount++;
        pendingDrainIndex = index; // the second field's index is handed out again by dequeueInputBuffer()

        // Logs only the first merge.
        if (!pairingLogged) {
            pairingLogged = true;
            try {
                Log2.info("SolusSps", "field pair -> one buffer: fn" + currentFrameInfo.frameNum + " " + totalMerged + "B");
            } catch (RuntimeException ignored) {
            }

        }

        DecoderLog.recordFieldBuffer(mergedFieldCount, outputCount);
    }

    // === pass-throughs ===
    @Override
    public final void flush() {
        // A held field is dropped without being queued.
        pendingIndex = -1;

        pendingBuffer = null;

        pendingFrameInfo = null;

        pendingDrainIndex = -1;

        buffersByIndex.clear();

        modifiedCodec.flush();
    }

    @Override
    public final int dequeueInputBuffer() {
        if (pendingDrainIndex >= 0) {
            int index = pendingDrainIndex;
            pendingDrainIndex = -1;
            return index; // the index of a merged pair's second field
        }
        return modifiedCodec.dequeueInputBuffer();
    }

    @Override
    public final int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo) {
        return modifiedCodec.dequeueOutputBuffer(bufferInfo);
    }

    @Override
    public final void releaseOutputBuffer(int index) {
        modifiedCodec.releaseOutputBuffer(index);
    }

    @Override
    public final boolean offerRequest(OnBufferAvailableListener request) {
        return modifiedCodec.offerRequest(request);
    }

    @Override
    public final ByteBuffer getOutputBuffer(int index) {
        return modifiedCodec.getOutputBuffer(index);
    }

    @Override
    public final ByteBuffer getInputBuffer(int index) {
        ByteBuffer b = modifiedCodec.getInputBuffer(index);
        if (b != null) {
            buffersByIndex.put(index, b);
        }
        return b;
    }

    @Override
    public final boolean isReady() {
        return modifiedCodec.isReady();
    }

    @Override
    public final void start() {
        modifiedCodec.start();
    }

    @Override
    public final void setScalingMode(int mode) {
        modifiedCodec.setScalingMode(mode);
    }

    @Override
    public final void setOutputCallback(OutputCallback callback) {
        modifiedCodec.setOutputCallback(callback);
    }

    @Override
    public final void setOffset(int index, long renderTimeNs) {
        modifiedCodec.setOffset(index, renderTimeNs);
    }

    @Override
    public final void setSurface(Surface surface) {
        modifiedCodec.setSurface(surface);
    }

    @Override
    public final void setExtraData(ArrayList list) {
        modifiedCodec.setExtraData(list);
    }

    @Override
    public final void setListener(Listener consumer, Handler handler) {
        modifiedCodec.setListener(consumer, handler);
    }

    @Override
    public final void setInitialBuffers(ArrayList list) {
        modifiedCodec.setInitialBuffers(list);
    }

    @Override
    public final void release() {
        // As in flush, a held field is dropped without being queued.
        pendingIndex = -1;
        pendingBuffer = null;
        pendingFrameInfo = null;
        pendingDrainIndex = -1;

        buffersByIndex.clear();

        modifiedCodec.release();
    }
}
