/*
 * Wraps an object, an int and a kind code as a Consumer of ConfigSink, where kind picks the sink
 * callback: kind 0 calls onValueChanged with value, and any other kind passes target, as a
 * Request, to onRequestChanged.
 */
package unnamed;

import java.util.function.Consumer;

public final class ConsumerAdapter implements Consumer {
    public final int kind;
    public final Object target;
    public final int value;

    public ConsumerAdapter(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // For kind 0, target must be a FrameSource, or this cast throws
                // ClassCastException.
                FrameSource frameSource = (FrameSource) this.target;
                ConfigSink configSink = (ConfigSink) obj;
                Target target = frameSource.target;
                int i = this.value;
                configSink.onValueChanged(i);
                return;
            default:
                ((ConfigSink) obj).onRequestChanged((Request) this.target, this.value);
                return;
        }
    }
}
