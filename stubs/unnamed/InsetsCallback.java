// Stand-in for the core library's window insets listener, on the compat insets.
package unnamed;

public interface InsetsCallback {
    InsetsCompat onApplyInsets(InsetsCompat insets);
}
