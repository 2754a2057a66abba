// Stand-in for the coroutine library's buffer overflow policy.
package unnamed;

public enum OverflowPolicy {
    SUSPEND
}
