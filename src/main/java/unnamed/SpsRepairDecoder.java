package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;

public final class SpsRepairDecoder implements VideoDecoder {
	public final VideoDecoder decoder;
	/**
	 * Buffers by input index, filled by getInputBuffer so queueInputBuffer can read and rewrite
	 * sample bytes; an entry is removed when its sample is dropped as leading.
	 */
	public final SparseArray inputBuffers = new SparseArray();

	private static final int OFF = 0;          // deciding whether to repair
	private static final int PRE_IDR = 1;      // gray IDR queued; waiting for the next picture
	private static final int REWRITING = 2;    // past the repair; rewriting each SPS
	private static final int NO_REPAIR = 3;    // leaving the stream as it comes

	/**
	 * The last SPS that parsed, replaced whenever a sample carries one; the repair checks its
	 * format and sizes the gray picture from it.
	 */
	public SeqParameterSet activeSps;
	/**
	 * Raw SPS used, after the same rewrite, when the sample being repaired carries no SPS of its
	 * own.
	 */
	public final byte[] fallbackSpsBytes;
	/**
	 * Holds the first id of every PPS seen, so the generated PPS can take an id the stream does
	 * not use.
	 */
	public final HashSet usedPpsIds;
	/**
	 * maxLevel and raiseRefs go unchanged to every SpsCodec.rewrite call.
	 */
	public final int maxLevel;
	public final boolean repairAllowed;
	public final boolean raiseRefs;
	
	public int repairState = OFF;
	public int lastFrameNum;
	public long repairStartTimeUs;
	/**
	 * Set once any IDR slice is parsed and not cleared by flush, so a decision after a flush then
	 * refuses with the IDR reason.
	 */
	public boolean sawIdr;
	

	/**
	 * Input index to hand out from the next dequeueInputBuffer instead of asking the decoder: a
	 * dropped leading sample's buffer, or one dequeued for a gray unit that did not fit; -1 when
	 * none.
	 */
	public int pendingIndex = -1;
	/**
	 * The repaired sample held back until the gray units are queued: index, size after SPS
	 * rewriting, timestamp and flags; -1 here means nothing is held.
	 */
	public int repairIndex = -1;
	public int repairedLength;
	public long repairedTimeUs;
	public int repairedFlags;
	/**
	 * Gray access units not yet queued, oldest first; null outside a repair.
	 */
	public ArrayDeque pendingBuffers;

	/**
	 * These three only feed the one-time log entries; sampleCount counts non-empty samples without
	 * the end-of-stream flag.
	 */
	public boolean firstInputSeen;
	public boolean firstOutputSeen;
	public int sampleCount;

	public SpsRepairDecoder(final VideoDecoder decoder, final SeqParameterSet activeSps, final byte[] sps,
	                 final HashSet usedPpsIds, final int maxLevel,
	                 final boolean repairAllowed, final boolean raiseRefs) {
		this.decoder = decoder;
		this.activeSps = activeSps;
		fallbackSpsBytes = sps;
		this.usedPpsIds = usedPpsIds;
		this.maxLevel = maxLevel;
		this.repairAllowed = repairAllowed;
		this.raiseRefs = raiseRefs;
	}
	
	@Override
	public void setParameters(final Bundle params) {
		decoder.setParameters(params);
	}
	
	/**
	 * Walks 00 00 01 start codes from offset 0, taking the low five bits of each NAL header as its
	 * type. Before the first slice, an SPS (type 7) that parses replaces activeSps and a PPS (type
	 * 8) adds its first id to usedPpsIds. The first slice (type 1, or 5 which also sets sawIdr)
	 * ends the walk with its header; null when the sample holds no slice.
	 */
	public SliceHeader parseSliceHeader(final int size, final ByteBuffer data) {
		int scan = 0;
		while (scan + 3 < size) {
			if ((data.get(scan) != 0 || data.get(scan + 1) != 0) || (data.get(scan + 2) != 1)) {
				++scan;
				continue;
			}
			final int nalStart = scan + 3;
			if (nalStart >= size)
				return null;
			final int nalType = (data.get(nalStart) & 0x1F);
			if (nalType == 5 || nalType == 1) {
				if (nalType == 5) {
					sawIdr = true;
				}
				// the header is read from at most 51 bytes past the start code
				return NalWriter.readSliceHeader(data, nalStart, Math.min(size, scan + 51), activeSps);
			}
			// The returned position marks where this NAL ends, so the SPS and PPS reads below span
			// nalStart up to it.
			scan = NalUnitScanner.nextNalStart(data, scan + 4, size);
			if (nalType != 7) {
				if (nalType != 8) {
					continue;
				}
				final int[] ids = NalWriter.readPpsIds(data, nalStart, scan);
				if (ids == null) continue;
				usedPpsIds.add(ids[0]);
			} else {
				final int spsNalSize = scan - nalStart;
				final byte[] sps = new byte[spsNalSize];
				for (int i = 0; i < spsNalSize; ++i) {
					sps[i] = data.get(nalStart + i);
				}
				final SeqParameterSet parsed = SpsCodec.parse(sps, 0, spsNalSize);
				if (parsed != null) {
					activeSps = parsed;
				}
			}
		}
		return null;
	}
	
	/**
	 * Rewrites each SPS ahead of the first slice and returns the new sample size. A rewrite that
	 * returns the same array means no change. One that would grow the sample past the buffer's
	 * capacity is skipped, leaving that SPS as it was. After any change, limit equals the new size
	 * and position is 0.
	 */
	public int rewriteSps(int size, final ByteBuffer data) {
		int scan = 0;
		
		while (scan + 3 < size) {
			if ((data.get(scan) != 0 || data.get(scan + 1) != 0) || (data.get(scan + 2) != 1)) {
				++scan;
				continue;
			}
			final int nalStart = scan + 3;
			if (nalStart >= size)
				return size;
			final int nalType = (data.get(nalStart) & 0x1F);
			if (nalType == 1 || nalType == 5)
				return size;
			scan = NalUnitScanner.nextNalStart(data, scan + 4, size);
			if ((data.get(nalStart) & 0x1F) != 7)

				continue;
			final int nalSize = scan - nalStart;
			final byte[] sps = new byte[nalSize];
			for (int i = 0; i < nalSize; ++i) {
				sps[i] = data.get(nalStart + i);
			}
			final byte[] out = SpsCodec.rewrite(sps, nalSize, maxLevel, raiseRefs);
			if (out == sps)
				continue;

			// Example: a 20-byte SPS rewritten to 22 bytes gives delta 2, so a 1000-byte sample
			// becomes 1002 bytes and needs a capacity of at least 1002.
			final int delta = out.length - nalSize;
			if (size + delta > data.capacity())
				continue;
			if (delta != 0) {
				// move the rest of the sample to make room for the new SPS
				final int tailSize = size - scan;
				// The tail goes through a copy because source and destination overlap; limit is
				// raised to capacity first because an absolute put at or past the limit throws.
				final byte[] tail = new byte[tailSize];
				for (int i = 0; i < tailSize; ++i) {
					tail[i] = data.get(scan + i);
				}
				((Buffer) data).limit(data.capacity());
				for (int i = 0; i < tailSize; ++i) {
					data.put(scan + delta + i, tail[i]);
				}
				size += delta;
			}
			// With a negative delta the tail has already been pulled back over the old SPS's
			// surplus bytes.
			for (int i = 0; i < out.length; ++i) {
				data.put(nalStart + i, out[i]);
			}
			// scan moves with the tail so the walk resumes at the shifted next NAL.
			scan += delta;
			((Buffer) data).limit(size);
			((Buffer) data).position(0);
			synchronized (DecoderLog.lock) {
				++DecoderLog.current.spsRewrites;
			}
		}
		return size;
	}
	
	/**
	 * Queues each gray unit into an input buffer it dequeues itself, then the held sample. Returns
	 * false, keeping both pending, when no input buffer is free. Timestamps count up to just below
	 * the sample's: with two units and the sample at T, they get T-2 and T-1.
	 */
	public boolean drainPendingIdr() {
		final ArrayDeque leftover = pendingBuffers;
		while (leftover != null && !leftover.isEmpty()) {
			final int index = decoder.dequeueInputBuffer();
			if (index < 0) return false;
			final ByteBuffer data = decoder.getInputBuffer(index);
			final byte[] idr = (byte[])leftover.peek();
			// A missing or too small buffer abandons the repair: the index goes back to the
			// caller, the remaining units are discarded, and the held sample is still queued
			// below.
			if (data == null || idr.length > data.capacity()) {
				pendingIndex = index;
				leftover.clear();
				
				repairState = NO_REPAIR;
				DecoderLog.setRepairStatus("not repaired: no room for the gray IDR");
				break;
			}
			else {
				((Buffer) data).clear();
				data.put(idr);
				((Buffer) data).flip();
				leftover.poll();
				decoder.queueInputBuffer(index, idr.length, repairedTimeUs - 1L - leftover.size(), 0);
				
				synchronized (DecoderLog.lock) {
					DecoderLog.current.grayFramesWritten++;
					DecoderLog.current.grayBytesWritten += idr.length;
				}
			}
		}
		
		pendingBuffers = null;
		
		final int dIndex = repairIndex;
		if (dIndex >= 0) {
			repairIndex = -1;
			decoder.queueInputBuffer(dIndex, repairedLength, repairedTimeUs, repairedFlags);
		}
		return true;
	}
	
	@Override
	public void queueSecureInputBuffer(final int index, final SampleBuffer info, final long presentationTimeUs, final int flags) {
		decoder.queueSecureInputBuffer(index, info, presentationTimeUs, flags);
	}
	
	/**
	 * Handles the sample according to repairState. NO_REPAIR, and OFF with no slice found, reach
	 * the final call with the sample unchanged; an OFF sample without a slice leaves the decision
	 * to the next one.
	 */
	@Override
	public void queueInputBuffer(final int index, final int size, final long presentationTimeUs, final int flags) {
		// empty and end-of-stream samples pass through untouched
		if (size <= 0 || (flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
			decoder.queueInputBuffer(index, size, presentationTimeUs, flags);
			return;
		}
		++sampleCount;
		// Prefers the buffer cached by getInputBuffer and asks the wrapped decoder when the caller
		// fetched it elsewhere.
		ByteBuffer data = (ByteBuffer)inputBuffers.get(index);
		if (data == null) {
			data = decoder.getInputBuffer(index);
		}
		if (data == null) {
			decoder.queueInputBuffer(index, size, presentationTimeUs, flags);
			return;
		}
		
		SliceHeader header = null;
		// A header that fails to parse counts as no slice; SPS and PPS updates made before the
		// failure stay.
		try {
			header = parseSliceHeader(size, data);
		} catch (RuntimeException e) {}
		
		int newSize = size;
		switch (repairState) {
			case REWRITING:
				newSize = rewriteSps(size, data);
				break;
			case PRE_IDR:
				if (header != null) {
					// a P or I with a new frame_num ends the leading samples
					if ((header.sliceType == 0 || header.sliceType == 2) && header.frameNum != lastFrameNum) {
						repairState = REWRITING;
					}
					else if (presentationTimeUs < repairStartTimeUs) {
						// The index is handed back by the next dequeueInputBuffer instead of being
						// queued, so the wrapped decoder never sees this sample.
						pendingIndex = index;
						inputBuffers.remove(index);
						
						synchronized (DecoderLog.lock) {
							DecoderLog.current.droppedLeading++;
							DecoderLog.addEventLine("DROPPED (leading)");
						}
						return;
					}
				}
				// Every PRE_IDR sample that is not dropped has its SPS rewritten, with or without
				// a slice.
				newSize = rewriteSps(size, data);
				break;
			case OFF:
				if (header != null) {
					String refusal;
					if (!repairAllowed) {
						refusal = "this open's variant leaves the stream as it comes";
					}
					else if (!sawIdr && header.nalType != 5) {
						if (activeSps == null) {
							refusal = "no SPS";
						}
						else if (!activeSps.interlaced) {
							refusal = "progressive";
						}
						else if (!((activeSps.pocType == 0 || activeSps.pocType == 2)
								&& (activeSps.chromaFormatIdc == 1 || activeSps.chromaFormatIdc == 2)
								&& !activeSps.separateColourPlane)) {
							refusal = "a picture format the repair cannot write (poc type " + activeSps.pocType + ")";
						}
						else if (header.sliceType != 2) {
							refusal = "the first picture is " + (header.sliceType == 0 ? "P" : header.sliceType == 1 ? "B" : header.sliceType == 2 ? "I" : header.sliceType == 3 ? "SP" : "SI") + ", not I";
						}
						else {
							refusal = null;
						}
					}
					else {
						refusal = "the stream starts at an IDR";
					}
					
					if (refusal != null) {
						repairState = NO_REPAIR;
						DecoderLog.setRepairStatus("not repaired: " + refusal);
						break;
					}
					
					// POC LSBs of the gray IDR and of a bridging P (none when negative);
					// null when the I's frame_num is one the repair uses itself
					int[] pocs;
					if (header.frameNum == 0) {
						pocs = null;
					}
					else if (activeSps.pocType != 0) {
						pocs = new int[]{0, -1};
					}
					else {
						int maxPoc = 1 << activeSps.log2MaxPocLsb;
						if (header.pocLsb >= 1 && header.pocLsb < maxPoc / 2) {
							pocs = new int[]{0, -1};
						}
						else if (header.frameNum != 1) {
							int halfPoc = maxPoc / 2;
							pocs = new int[]{0, header.pocLsb >= halfPoc ? header.pocLsb - halfPoc + 1 : halfPoc};
						}
						else {
							pocs = null;
						}
					}
					
					if (pocs == null) {
						repairState = NO_REPAIR;
						DecoderLog.setRepairStatus("not repaired: the I's frame_num " + header.frameNum + " is the repair's own");
						break;
					}
					
					// Rewriting first means the SPS found below, which the restart reuses, is the
					// rewritten one.
					newSize = rewriteSps(size, data);
					int scan = 0;
					
					byte[] sps = null;
					while (scan + 3 < newSize) {
						if ((data.get(scan) != 0 || data.get(scan + 1) != 0) || (data.get(scan + 2) != 1)) {
							++scan;
							continue;
						}
						int nalStart = scan + 3;
						if (nalStart >= newSize)
							break;
						int nalType = (data.get(nalStart) & 0x1F);
						if (nalType == 1 || nalType == 5)
							break;
						scan = NalUnitScanner.nextNalStart(data, scan + 4, newSize);
						if ((data.get(nalStart) & 0x1F) != 7)

							continue;
						int sn = scan - nalStart;
						sps = new byte[sn];
						for (int i = 0; i < sn; ++i) {
							sps[i] = data.get(nalStart + i);
						}
						break;
					}
					
					if (sps == null && fallbackSpsBytes != null) {
						sps = SpsCodec.rewrite(fallbackSpsBytes, fallbackSpsBytes.length, maxLevel, raiseRefs);
					}
					if (sps == null) {
						repairState = NO_REPAIR;
						DecoderLog.setRepairStatus("not repaired: no SPS to restart with");
						break;
					}
					
					// the first PPS id the stream does not use
					int ppsId = 1;
					// Example: with ids 0, 1 and 2 in use the new PPS takes 3; id 0 is never
					// chosen.
					while (usedPpsIds.contains(ppsId)) {
						ppsId = ppsId + 1;
					}
					
					lastFrameNum = header.frameNum;
					repairStartTimeUs = presentationTimeUs;
					repairState = PRE_IDR;
					ArrayList grayNals = new ArrayList(2);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					// The first unit holds a type 9 delimiter, the SPS, the new PPS and the gray
					// IDR slice.
					NalWriter.writeNal(out, new byte[]{9, 16});
					NalWriter.writeNal(out, sps);
					
					int spsId = activeSps.spsId;
					// PPS fields in H.264 order: ppsId and the active SPS id, then every later
					// field zero; header byte 104 has low five bits 8, the PPS type.
					BitWriter pps = new BitWriter(8, 10);
					
					pps.writeUe(ppsId);
					pps.writeUe(spsId);
					pps.writeBits(0, 1);
					pps.writeBits(0, 1);
					
					pps.writeUe(0);
					pps.writeUe(0);
					pps.writeUe(0);
					pps.writeBits(0, 1);
					pps.writeBits(0, 2);
					pps.writeUe(0);
					pps.writeUe(0);
					pps.writeUe(0);
					pps.writeBits(0, 1);
					pps.writeBits(0, 1);
					pps.writeBits(0, 1);
					pps.finish();
					NalWriter.writeNal(out, SpsCodec.withHeader((byte) 104, pps.toByteArray()));
					
					int firstFieldPoc = pocs[0];


					int mbCount = activeSps.widthMbs * activeSps.heightMbs;
					int frameNumBits = activeSps.log2MaxFrameNum;
					boolean interlaced = activeSps.interlaced;
					boolean mbaff = interlaced && activeSps.mbaff;
					BitWriter idr = new BitWriter(mbCount + 16, 10);
					
					idr.writeUe(0);
					idr.writeUe(7);
					idr.writeUe(ppsId);
					// frame_num 0, then a zero flag only for an interlaced SPS, and the POC LSB
					// pocs[0] only for POC type 0.
					idr.writeBits(0, frameNumBits);
					if (interlaced)
						idr.writeBits(0, 1);
					idr.writeUe(0);
					if (activeSps.pocType == 0) {
						idr.writeBits(firstFieldPoc, activeSps.log2MaxPocLsb);
					}
					idr.writeBits(0, 1);
					idr.writeBits(0, 1);
					
					
					
					idr.writeUe(0);
					// Every macroblock gets the same fixed elements; with MBAFF a zero flag
					// precedes each even-numbered one, the top of a pair.
					for (int mb = 0; mb < mbCount; ++mb) {
						if (mbaff && (mb & 1) == 0) {
							idr.writeBits(0, 1);
						}
						idr.writeUe(3);
						idr.writeUe(0);
						idr.writeUe(0);
						idr.writeBits(1, 1);
					}
					idr.finish();
					// Header byte 101 has low five bits 5, the IDR slice type.
					NalWriter.writeNal(out, SpsCodec.withHeader((byte) 101, idr.toByteArray()));
					
					grayNals.add(out.toByteArray());
					int secondFieldPoc = pocs[1];
					// The bridge is a separate unit with its own delimiter, frame_num 1 and POC
					// LSB pocs[1], and its slice ends with mbCount; header byte 65 gives type 1, a
					// non-IDR slice.
					if (secondFieldPoc >= 0) {
					
						
						ByteArrayOutputStream p = new ByteArrayOutputStream();
						NalWriter.writeNal(p, new byte[]{9, 48});
						
						BitWriter fields = new BitWriter(16, 10);
						fields.writeUe(0);
						fields.writeUe(5);
						fields.writeUe(ppsId);
						fields.writeBits(1, frameNumBits);
						if (interlaced) {
							fields.writeBits(0, 1);
						}
						if (activeSps.pocType == 0) {
							fields.writeBits(secondFieldPoc, activeSps.log2MaxPocLsb);
						}
						fields.writeBits(0, 1);
						fields.writeBits(0, 1);
						fields.writeBits(0, 1);
						fields.writeUe(0);
						fields.writeUe(mbCount);
						fields.finish();
						NalWriter.writeNal(p, SpsCodec.withHeader((byte) 65, fields.toByteArray()));
						grayNals.add(p.toByteArray());
					}
					
					DecoderLog.setRepairStatus("REPAIRED at " + header.describe(true) + ": gray IDR "
							+ activeSps.widthMbs * 16 + "x" + activeSps.heightMbs * 16 + " "
							+ ((activeSps.interlaced && activeSps.mbaff) ? "mbaff frame" : "frame")
							+ " (" + ((byte[])grayNals.get(0)).length + " B, pps " + ppsId + ", poc 0)"
							+ (pocs[1] >= 0 ? " + bridge P poc lsb " + pocs[1] : "")
							+ ", SPS gaps on, refs " + (raiseRefs ? "raised" : "as broadcast"));

					// the sample is queued after the gray pictures
					repairIndex = index;
					repairedLength = newSize;
					repairedTimeUs = presentationTimeUs;
					repairedFlags = flags;
					pendingBuffers = new ArrayDeque(grayNals);
					// If no input buffer is free, repairIndex stays set and dequeueInputBuffer
					// resumes the drain.
					drainPendingIdr();
					return;
				}
				break;
		}
		decoder.queueInputBuffer(index, newSize, presentationTimeUs, flags);
	}
	
	/**
	 * Drops any held sample and gray units and returns to OFF so the next slice is decided again;
	 * activeSps, usedPpsIds and sawIdr are kept.
	 */
	@Override
	public void flush() {
		repairIndex = -1;
		pendingBuffers = null;
		pendingIndex = -1;
		inputBuffers.clear();
		repairState = OFF;
		
		synchronized (DecoderLog.lock) {
			++DecoderLog.current.flushCount;
			DecoderLog.addEventLine("── FLUSH #" + DecoderLog.current.flushCount);
		}
		decoder.flush();
	}
	
	/**
	 * Returns the wrapped status unchanged, only logging the first output picture and each format
	 * change; an unreadable format is logged as "?".
	 */
	@Override
	public int dequeueOutputBuffer(final MediaCodec.BufferInfo info) {
		
		int status = this.decoder.dequeueOutputBuffer(info);
		if (status >= 0) {
			
			DecoderLog.recordOutputPicture();
			if (!firstOutputSeen) {
				firstOutputSeen = true;
				
				try {
					Log2.info("SolusSps", "first picture out of the decoder after " + sampleCount + " samples");
				} catch (RuntimeException runtimeException) {}
			}
		}
		else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

			try {
				MediaFormat fmt = this.decoder.getOutputFormat();
				DecoderLog.setOutputFormat(fmt.getInteger("width") + "x" + fmt.getInteger("height"));
				DecoderLog.addLogLine("output format: " + fmt);
			} catch (RuntimeException runtimeException) {

				DecoderLog.setOutputFormat("?");
			}
		}
		return status;
	}
	
	@Override
	public void releaseOutputBuffer(final int index) {
		decoder.releaseOutputBuffer(index);
	}
	
	@Override
	public boolean isReady() {
		return decoder.isReady();
	}
	
	@Override
	public void setScalingMode(int mode) {
		decoder.setScalingMode(mode);
	}
	
	@Override
	public void setOutputCallback(final OutputCallback callback) {
		decoder.setOutputCallback(callback);
	}
	
	@Override
	public MediaFormat getOutputFormat() {
		return decoder.getOutputFormat();
	}
	
	@Override
	public void start() {
		decoder.start();
	}
	
	/**
	 * Caches each buffer handed out so queueInputBuffer works on the same object, and records the
	 * first buffer's capacity.
	 */
	@Override
	public ByteBuffer getInputBuffer(int index) {
		ByteBuffer buf = decoder.getInputBuffer(index);
		if (buf != null) {
			inputBuffers.put(index, buf);
			
			if (!firstInputSeen) {
				firstInputSeen = true;
				int capacity = buf.capacity();
				
				synchronized (DecoderLog.lock) {
					DecoderLog.current.firstBufferCapacity = capacity;
				}
			}
		}
		return buf;
	}
	
	@Override
	public void setSurface(final Surface surface) {
		decoder.setSurface(surface);
	}
	
	@Override
	public ByteBuffer getOutputBuffer(int index) {
		return decoder.getOutputBuffer(index);
	}
	
	@Override
	public void setOffset(int offset, long value) {
		decoder.setOffset(offset, value);
	}
	
	/**
	 * Clears the same bookkeeping as flush but leaves repairState as it is.
	 */
	@Override
	public void release() {
		repairIndex = -1;
		pendingBuffers = null;
		pendingIndex = -1;
		inputBuffers.clear();
		decoder.release();
	}
	
	/**
	 * A stalled drain must finish before any index reaches the caller, so no later sample is
	 * queued ahead of the held one; a reclaimed index is then returned before the wrapped decoder
	 * is asked.
	 */
	@Override
	public int dequeueInputBuffer() {
		if (repairIndex >= 0 && !drainPendingIdr()) {
			return MediaCodec.INFO_TRY_AGAIN_LATER;
		}
		
		int idx = pendingIndex;
		if (idx >= 0) {
			pendingIndex = -1;
			return idx;
		}
		return decoder.dequeueInputBuffer();
	}
	
	@Override
	public void setExtraData(final ArrayList list) {
		decoder.setExtraData(list);
	}
	
	@Override
	public void setListener(final Listener listener, final Handler handler) {
		decoder.setListener(listener, handler);
	}
	
	@Override
	public boolean offerRequest(final OnBufferAvailableListener request) {
		return decoder.offerRequest(request);
	}
	
	@Override
	public void setInitialBuffers(final ArrayList buffers) {
		decoder.setInitialBuffers(buffers);
	}
}
