/*
 * Runs each queued subscriber call on EventBusCore's shared executor, with one task per enqueued
 * post.
 */
package app.event;

/**
 * Posts events in background.
 */
public class AsyncPoster implements Runnable {

    public final PostQueue queue;
    public final EventBusCore bus;

    public AsyncPoster(EventBusCore eventBus) {
        bus = eventBus;
        queue = new PostQueue();
    }

    public void enqueue(Subscription subscription, Event event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        queue.enqueue(pendingPost);
        // Submits this runnable once per enqueue, and each run() polls exactly one post, so
        // submissions and queued posts pair up one to one.
        EventBusCore.EXECUTOR.execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        if (pendingPost == null) {
            // An empty queue means a run with no matching enqueue, which is treated as an error.
            throw new IllegalStateException("No pending post available");
        }
        bus.invokeSubscriber(pendingPost);
    }

}
