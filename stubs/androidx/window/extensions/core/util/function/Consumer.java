// Stand-in for the device's window extensions: their value callback.
package androidx.window.extensions.core.util.function;

public interface Consumer<T> {
    void accept(T value);
}
