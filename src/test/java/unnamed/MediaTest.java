/*
 * Exercises media pieces against real loopback sockets and Robolectric's main looper. An RTSP
 * connection sends CRLF-joined request lines, splits incoming responses by Content-Length, and
 * closes only once. An RTP loader posts its transport on the main thread, then receives UDP
 * packets and reports samples until it is cancelled, times out or cannot open a channel. The last
 * tests check the audio tracker's poll interval per state and the times and byte positions of a
 * constant-bitrate seek map.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Looper;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private static final InetAddress LO = InetAddress.getLoopbackAddress();

    @Test
    public void rtspSendsReceivesClosesOnce() throws Exception {
        // Port 0 picks a free port, and the backlog of one is enough for the single client.
        ServerSocket server = new ServerSocket(0, 1, LO);
        Socket client = new Socket(LO, server.getLocalPort());
        Socket peer = server.accept();
        // Makes a missing write fail the blocking read below instead of hanging the test.
        peer.setSoTimeout(5000);
        BlockingQueue<List<String>> got = new LinkedBlockingQueue<>();
        List<IOException> ended = new CopyOnWriteArrayList<>();
        RtspConnection c = new RtspConnection(new RtspMessageListener() {
            public void onMessage(List<String> lines) { got.add(lines); }
            public void onReceiverEnded(IOException error) { ended.add(error); }
        });
        c.open(client);

        // The lines are joined with CRLF, so the two trailing empty strings produce the blank line
        // that ends the headers. "é" is sent as two UTF-8 bytes.
        c.send(new FixedList("OPTIONS rtsp://127.0.0.1/\u00e9 RTSP/1.0", "CSeq: 1", "", ""));
        byte[] want = "OPTIONS rtsp://127.0.0.1/\u00e9 RTSP/1.0\r\nCSeq: 1\r\n\r\n".getBytes(UTF_8);
        byte[] sent = new byte[want.length];
        new DataInputStream(peer.getInputStream()).readFully(sent);
        assertArrayEquals(want, sent);

        // Two responses arrive back to back. The first declares a 5-byte body, "v=0\r\n", which
        // comes through as one extra line after the blank line. The second has no body and ends at
        // its blank line, which is not passed on.
        peer.getOutputStream().write(("RTSP/1.0 200 OK\r\nContent-Length: 5\r\n\r\nv=0\r\n"
                + "RTSP/1.0 404 Not Found\r\nCSeq: 2\r\n\r\n").getBytes(UTF_8));
        assertEquals(asList("RTSP/1.0 200 OK", "Content-Length: 5", "", "v=0"), got.poll(5, TimeUnit.SECONDS));
        assertEquals(asList("RTSP/1.0 404 Not Found", "CSeq: 2"), got.poll(5, TimeUnit.SECONDS));

        c.close();
        // After close, the peer sees end of stream.
        assertEquals(-1, peer.getInputStream().read());
        assertTrue(client.isClosed());
        // A second close does nothing: a socket put in afterwards stays open.
        c.socket = new Socket();
        c.close();
        assertFalse(c.socket.isClosed());
        // The receiver stopped by close() tells the listener nothing.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals(c.receiverLoader.threadName)) t.join(5000);
        }
        assertEquals(0, ended.size());
    }

    @Test
    public void loaderPostsTransportReadsSeeksCancelsEnds() throws Exception {
        List<String> transports = new CopyOnWriteArrayList<>();
        List<String> samples = new CopyOnWriteArrayList<>();
        // The holder lets the sample callback reach the loader that is still being constructed.
        MediaExtractorLoader[] l = new MediaExtractorLoader[1];
        // Records the transport text only when the callback runs on the main looper; otherwise it
        // records "off main". The port is later parsed from after the last '='.
        l[0] = new MediaExtractorLoader(0, new RtspTrack(null),
                (t, ch) -> transports.add(Looper.myLooper() == getMainLooper() ? t : "off main"),
                (seq, ts, p) -> {
                    samples.add(seq + " " + ts + " " + Arrays.toString(p));
                    if (seq == 1) l[0].cancel();
                },
                new RtpChannelFactory(0, 1000));
        MediaExtractorLoader loader = l[0];
        AtomicReference<Exception> error = new AtomicReference<>();
        DatagramSocket udp = new DatagramSocket();

        // Seq 1's sample cancels: the load ends, its channel kept.
        Thread t = load(loader, error);
        int port = port(transports, 1);
        // 0x80 is an RTP version-2 first byte. A timestamp of 0xF0000000 must come out as
        // 4026531840, so it is read unsigned.
        rtp(udp, port, 0x80, 1, 0xF0000000L, 1, 2, 3);
        join(t);
        RtpChannel channel = loader.channel;
        // A cancelled load keeps its channel open for the next load.
        assertFalse(channel.socket.isClosed());

        // A pending seek drops earlier stamps; the receive timeout ends the load.
        loader.nextRtpTimestamp = 3000;
        loader.pendingSeekPosition = 0;
        t = load(loader, error);
        // With the seek pending and 3000 as the next expected timestamp, the packet stamped 2000
        // is dropped and only the one stamped 3000 reaches the samples.
        rtp(udp, port, 0x80, 2, 2000, 7);
        rtp(udp, port, 0x80, 3, 3000, 9);
        join(t);
        assertNull(error.get());
        assertEquals(asList("1 4026531840 [1, 2, 3]", "3 3000 [9]"), samples);
        // A load that ends by timeout releases its channel, unlike a cancelled one.
        assertNull(loader.channel);
        assertTrue(channel.socket.isClosed());

        // A channel that can't open: its own failure comes out of the load.
        MediaExtractorLoader busy = new MediaExtractorLoader(0, new RtspTrack(null), (t2, ch) -> {}, (seq, ts, p) -> {},
                new RtpChannelFactory(udp.getLocalPort(), 1000));
        assertThrows(ChannelFailure.class, busy::load);
    }

    /**
     * Runs `load` on its own thread and keeps any exception, so the test thread can send packets
     * meanwhile and check the error afterwards.
     */
    private static Thread load(MediaExtractorLoader loader, AtomicReference<Exception> error) {
        Thread t = new Thread(() -> {
            try {
                loader.load();
            } catch (Exception e) {
                error.set(e);
            }
        });
        t.start();
        return t;
    }

    private static void join(Thread t) throws InterruptedException {
        t.join(5000);
        // The load must have ended within the five-second join.
        assertFalse(t.isAlive());
    }

    // Idles the main looper until transport n is posted; its port.
    private static int port(List<String> transports, int n) throws InterruptedException {
        // Up to 1000 rounds of 5 ms, about five seconds; idling the main looper lets the posted
        // transport callback run.
        for (int i = 0; i < 1000 && transports.size() < n; i++) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
        String t = transports.get(n - 1);
        return Integer.parseInt(t.substring(t.lastIndexOf('=') + 1));
    }

    /**
     * Writes a 12-byte RTP header: the first byte, the sequence big-endian in bytes 2-3, and the
     * timestamp big-endian in bytes 4-7, with the other bytes zero. For example, a timestamp of
     * 3000 becomes 00 00 0B B8.
     */
    private static void rtp(DatagramSocket udp, int port, int first, int seq, long ts, int... payload) throws IOException {
        byte[] p = new byte[12 + payload.length];
        p[0] = (byte) first;
        p[2] = (byte) (seq >> 8);
        p[3] = (byte) seq;
        for (int i = 0; i < 4; i++) p[4 + i] = (byte) (ts >> (24 - 8 * i));
        for (int i = 0; i < payload.length; i++) p[12 + i] = (byte) payload[i];
        udp.send(new DatagramPacket(p, p.length, LO, port));
    }

    @Test
    public void audioPollIntervalPerState() {
        AudioPositionTracker tracker = new AudioPositionTracker(new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM),
                new PositionListener() {});
        // Indexed by state and given in microseconds: states 0 and 1 poll every 10 ms, states 2
        // and 3 every 10 s, and state 4 every 0.5 s.
        long[] interval = {10_000, 10_000, 10_000_000, 10_000_000, 500_000};
        // Each state follows one of another interval.
        for (int s : new int[] {4, 0, 2, 1, 3}) {
            tracker.setState(s);
            assertEquals(interval[s], tracker.sleepIntervalUs);
        }
        assertThrows(IllegalStateException.class, () -> tracker.setState(5));
    }

    @Test
    public void seekMapTimesAndSeekPoints() {
        // There are 1,000,000 data bytes after the first frame at 100, so at 128 kbit/s the
        // duration is 1,000,000 × 8 / 128,000 = 62.5 s. Byte 16,100 is 16,000 bytes in, which is 1
        // s. Byte 50, before the first frame, gives 0.
        ConstantBitrateSeekMap m = new ConstantBitrateSeekMap(1_000_100, 100, 128_000, -1, false, false);
        assertEquals(62_500_000, m.getDurationUs());
        assertEquals(0, m.getTimeUs(50));
        assertEquals(1_000_000, m.getTimeUs(16_100));
        // One second maps exactly onto byte 16,100, so both points match. Past the end, the last
        // byte 1,000,099 is 999,999 bytes in, which is 62,499,937.5 µs, truncated to 62,499,937.
        points(m.getSeekPoints(1_000_000), 1_000_000, 16_100, 1_000_000, 16_100);
        // Past the end: the last byte, and no point at the input length.
        points(m.getSeekPoints(100_000_000), 62_499_937, 1_000_099, 62_499_937, 1_000_099);
        // 417-byte blocks: rounded down, and the next block.
        points(new ConstantBitrateSeekMap(1_000_100, 100, 128_000, 417, false, false).getSeekPoints(1_000_000), 990_375, 15_946, 1_016_437, 16_363);
        // With an unknown length the map is not seekable, its duration is Long.MIN_VALUE + 1, and
        // seeks return the first frame at time 0.
        ConstantBitrateSeekMap unknown = new ConstantBitrateSeekMap(-1, 100, 128_000, 417, false, false);
        assertFalse(unknown.isSeekable());
        assertEquals(Long.MIN_VALUE + 1, unknown.getDurationUs());
        points(unknown.getSeekPoints(1_000_000), 0, 100, 0, 100);
        // With 417-byte blocks, 1 s is 16,000 bytes, which rounds down to 38 × 417 = 15,846;
        // adding 100 gives byte 15,946, at 15,846 × 62.5 = 990,375 µs. When seeking with an
        // unknown length is allowed, there is no second point, so both are the same.
        ConstantBitrateSeekMap seekable = new ConstantBitrateSeekMap(-1, 100, 128_000, 417, true, false);
        assertTrue(seekable.isSeekable());
        points(seekable.getSeekPoints(1_000_000), 990_375, 15_946, 990_375, 15_946);
    }

    /**
     * Compares all four values as one list, so a failure shows them together.
     */
    private static void points(SeekPoints p, long t1, long b1, long t2, long b2) {
        assertEquals(asList(t1, b1, t2, b2), asList(p.first.timeUs, p.first.position, p.second.timeUs, p.second.position));
    }
}
