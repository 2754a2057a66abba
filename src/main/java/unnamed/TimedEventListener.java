/*
 * Callback receiving an event together with its timestamp.
 */
package unnamed;

public interface TimedEventListener {
    void onTimedEvent(long timestamp, TimedEvent event);
}
