/*
 * Gives each thread its own EventBusCore.PostingState, created fresh the first time that thread
 * calls get().
 */
package app.event;

/**
 * Per-thread posting state.
 */
public class PostingStateHolder extends ThreadLocal<EventBusCore.PostingState> {
    public final EventBusCore eventBus;

    public PostingStateHolder(EventBusCore eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public EventBusCore.PostingState initialValue() {
        return  new EventBusCore.PostingState();
    }
}
