/*
 * Drains queued subscriber calls on a single executor task at a time. enqueue starts a task only
 * when none is running, and that task keeps polling until the queue stays empty. The executing
 * flag, checked and set under this object's lock, keeps a second draining task from being started.
 */
package app.event;

import android.util.Log;

/**
 * Posts events in background.
 */
public final class BackgroundPoster implements Runnable {

    public final PostQueue queue;
    public final EventBusCore bus;

    public volatile boolean executing;

    public BackgroundPoster(EventBusCore eventBus) {
        bus = eventBus;
        queue = new PostQueue();
    }

    public void enqueue(Subscription subscription, Event event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!executing) {
                executing = true;
                EventBusCore.EXECUTOR.execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            try {
                while (true) {
                    // poll(1000) can block and be interrupted; an interruption ends the loop via
                    // the catch below.
                    PendingPost pendingPost = queue.poll(1000);
                    if (pendingPost == null) {
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                executing = false;
                                return;
                            }
                        }
                    }
                    bus.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            // Also clears the flag after an interruption or a subscriber exception, so the next
            // enqueue submits a fresh task.
            executing = false;
        }
    }

}
