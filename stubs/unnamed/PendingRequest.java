// Stand-in for the library's request waiting on its source.
package unnamed;

public final class PendingRequest {
    public final Object source;

    public PendingRequest(Object source) {
        this.source = source;
    }
}
