/*
 * Forwards registration, unregistration, sticky-event removal, the registration check and posting
 * to an EventBusCore created per EventBus instance, so separate EventBus objects keep separate
 * subscribers.
 */
package app.event;

public class EventBus {

    public EventBusCore core;

    public EventBus() {
        core = new EventBusCore();
    }

    public void register(Object subscriber, int priority) {
        core.register(subscriber, priority);
    }

    public void unregister(Object subscriber) {
        core.unregister(subscriber);
    }

    public void removeStickyEvent(Object event) {
        core.removeStickyEvent(event);
    }

    public boolean isRegistered(Object subscriber) {
        return core.isRegistered(subscriber);
    }

    public void post(Event event) {
        core.post(event);
    }
}
