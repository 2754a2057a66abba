// Stand-in for the event that a TimedEventListener receives.
package unnamed;

public class TimedEvent {
}
