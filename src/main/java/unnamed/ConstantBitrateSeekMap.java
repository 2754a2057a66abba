package unnamed;

/**
 * Maps between byte offsets and microseconds at a constant bitrate; offsets before
 * firstFramePosition count as time 0.
 */
public final class ConstantBitrateSeekMap implements SeekMap, SeekableSource {
	public final long inputLength;
	public final long firstFramePosition;
	public final int blockSize;
	public final int bitrate;
	public final boolean allowSeeksIfLengthUnknown;
	public final boolean h;
	public final long dataSize;
	public final long durationUs;
	public final long dataStartPosition;
	public final int averageBitrate;
	public final int frameSize;
	public final boolean seekableWithoutLength;
	public final long dataEndPosition;

	public ConstantBitrateSeekMap(long inputLength, long firstFramePosition, int bitrate, int frameSize, boolean allowSeeksIfLengthUnknown, boolean h) {
		this.inputLength = inputLength;
		this.firstFramePosition = firstFramePosition;
		// a frame size of -1 means single bytes
		this.blockSize = frameSize == -1 ? 1 : frameSize;
		this.bitrate = bitrate;
		this.allowSeeksIfLengthUnknown = allowSeeksIfLengthUnknown;
		this.h = h;
		if (inputLength == -1L) {
			// unknown length: no data size and no duration
			this.dataSize = -1L;
			this.durationUs = -9223372036854775807L;
		} else {
			this.dataSize = inputLength - firstFramePosition;
			// With a data size of 1,000,000 and a bitrate of 128,000, the duration is
			// 1,000,000 * 8,000,000 / 128,000 = 62,500,000 µs (62.5 s).
			this.durationUs = Math.max(0L, dataSize) * 8000000L / bitrate;
		}
		this.dataStartPosition = firstFramePosition;
		this.averageBitrate = bitrate;
		this.frameSize = frameSize;
		this.seekableWithoutLength = allowSeeksIfLengthUnknown;
		this.dataEndPosition = inputLength;
	}

	@Override
	public long getTimeUs(long position) {
		return Math.max(0L, position - firstFramePosition) * 8000000L / bitrate;
	}

	@Override
	public long getDataEndPosition() {
		return dataEndPosition;
	}

	@Override
	public boolean c() {
		return h;
	}

	@Override
	public boolean isSeekable() {
		return dataSize != -1L || allowSeeksIfLengthUnknown;
	}

	@Override
	public SeekPoints getSeekPoints(long timeUs) {
		// Without a known size and with allowSeeksIfLengthUnknown false, every seek goes to
		// firstFramePosition at time 0.
		if (dataSize == -1L && !allowSeeksIfLengthUnknown) {
			SeekPoint start = new SeekPoint(0L, firstFramePosition);
			return new SeekPoints(start, start);
		}

		// With a bitrate of 128,000 and timeUs = 1,000,000 this is 16,000, before rounding down to a
		// multiple of blockSize.
		long position = bitrate * timeUs / 8000000L;
		position = position / blockSize * blockSize;

		if (dataSize != -1L) {
			// keep the target inside the stream
			position = Math.min(position, dataSize - blockSize);
		}
		position = Math.max(position, 0L) + firstFramePosition;
		long positionTimeUs = Math.max(0L, position - firstFramePosition) * 8000000L / bitrate;

		SeekPoint start = new SeekPoint(positionTimeUs, position);
		// A second point one block later is given only when the rounded point falls before timeUs
		// and that block starts before inputLength.
		if (dataSize != -1L && positionTimeUs < timeUs) {
			long nextPosition = position + blockSize;
			if (nextPosition < inputLength) {
				long nextTimeUs = Math.max(0L, nextPosition - firstFramePosition) * 8000000L / bitrate;
				SeekPoint end = new SeekPoint(nextTimeUs, nextPosition);
				return new SeekPoints(start, end);
			}
		}
		return new SeekPoints(start, start);
	}

	@Override
	public int getAverageBitrate() {
		return averageBitrate;
	}

	@Override
	public long getDurationUs() {
		return durationUs;
	}

}
