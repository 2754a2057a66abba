// Stand-in for the media player's seek map: times of byte positions and seek points of times.
package unnamed;

public interface ho1 {
    long a(long position);

    long b();

    boolean c();

    boolean d();

    co1 e(long timeUs);

    int f();

    long g();
}
