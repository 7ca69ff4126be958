package app.event;

/**
 * Marker interface for events posted on the bus.
 */
public interface Event {
}
