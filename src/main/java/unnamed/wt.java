package unnamed;

/**
 * Maps between byte offsets and microseconds at a constant rate of e; offsets before b count as
 * time 0.
 */
public final class wt implements ho1, SeekableSource {
	public final long a;
	public final long b;
	public final int c;
	public final int e;
	public final boolean g;
	public final boolean h;
	public final long d;
	public final long f;
	public final long i;
	public final int j;
	public final int k;
	public final boolean l;
	public final long m;

	public wt(long a, long b, int e, int k, boolean g, boolean h) {
		this.a = a;
		this.b = b;
		// a block size of -1 means single bytes
		this.c = k == -1 ? 1 : k;
		this.e = e;
		this.g = g;
		this.h = h;
		if (a == -1L) {
			// unknown length: no data size and no duration
			this.d = -1L;
			this.f = -9223372036854775807L;
		} else {
			this.d = a - b;
			// With d = 1,000,000 and e = 128,000, f = 1,000,000 * 8,000,000 / 128,000 = 62,500,000
			// µs (62.5 s).
			this.f = Math.max(0L, d) * 8000000L / e;
		}
		this.i = b;
		this.j = e;
		this.k = k;
		this.l = g;
		this.m = a == -1L ? -1L : a;
	}

	@Override
	public long a(long position) {
		return Math.max(0L, position - b) * 8000000L / e;
	}

	@Override
	public long b() {
		return m;
	}

	@Override
	public boolean c() {
		return h;
	}

	@Override
	public boolean d() {
		return d != -1L || g;
	}

	@Override
	public co1 e(long timeUs) {
		// Without a known size and with g false, every seek goes to offset b at time 0.
		if (d == -1L && !g) {
			fo1 start = new fo1(0L, b);
			return new co1(start, start);
		}

		// With e = 128,000 and timeUs = 1,000,000 this is 16,000, before rounding down to a
		// multiple of c.
		long position = e * timeUs / 8000000L;
		long blockSize = c;
		position = position / blockSize * blockSize;

		if (d != -1L) {
			// keep the target inside the stream
			position = Math.min(position, d - blockSize);
		}
		position = Math.max(position, 0L) + b;
		long positionTimeUs = Math.max(0L, position - b) * 8000000L / e;

		fo1 start = new fo1(positionTimeUs, position);
		// A second point one block later is given only when the rounded point falls before timeUs
		// and that block starts before a.
		if (d != -1L && positionTimeUs < timeUs) {
			long nextPosition = position + blockSize;
			if (nextPosition < a) {
				long nextTimeUs = Math.max(0L, nextPosition - b) * 8000000L / e;
				fo1 end = new fo1(nextTimeUs, nextPosition);
				return new co1(start, end);
			}
		}
		return new co1(start, start);
	}

	@Override
	public int f() {
		return j;
	}

	@Override
	public long g() {
		return f;
	}

}
