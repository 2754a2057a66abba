// Stand-in for the media player's seek points: the point at or before a time and the one after (or the same).
package unnamed;

public final class co1 {
    public final fo1 first;
    public final fo1 second;

    public co1(fo1 first, fo1 second) {
        this.first = first;
        this.second = second;
    }
}
