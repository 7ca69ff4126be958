/*
 * Delivers queued subscriber calls on the thread of the Looper passed in, driven by empty Handler
 * messages. enqueue sends a message only when none is pending. handleMessage drains the queue
 * until it is empty or maxMillisInLoop has elapsed, then reposts itself so other work on that
 * looper can run in between.
 */
package app.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.didi.sdk.event.StoreException;

/**
 * Posts events on the given looper's thread, yielding after maxMillisInLoop.
 */
public final class MainThreadPoster extends Handler {

    public final PostQueue queue;
    public final int maxMillisInLoop;
    public final EventBusCore bus;

    /**
     * True while a message is pending or being handled; enqueue reads it under the lock so it
     * never sends a duplicate message.
     */
    public boolean posting;

    public MainThreadPoster(EventBusCore eventBus, Looper looper, int maxMillisInLoop) {
        super(looper);
        bus = eventBus;
        this.maxMillisInLoop = maxMillisInLoop;
        queue = new PostQueue();
    }

    public void enqueue(Subscription subscription, Event event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!posting) {
                posting = true;
                // sendMessage returns false when the looper cannot take the message, and that is
                // reported as a StoreException.
                if (!sendMessage(obtainMessage())) {
                    throw new StoreException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PendingPost pendingPost = queue.poll();
                if (pendingPost == null) {
                    // enqueue adds posts under this lock, so re-polling here catches a post that
                    // arrived just after the unlocked poll returned null.
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            posting = false;
                            return;
                        }
                    }
                }
                bus.invokeSubscriber(pendingPost);
                long timeInMethod = SystemClock.uptimeMillis() - started;
                // Example: with maxMillisInLoop 10 and calls of 4 ms each, elapsed time reaches 12
                // after the third call, so the remaining posts wait for the next message.
                if (timeInMethod >= maxMillisInLoop) {
                    if (!sendMessage(obtainMessage())) {
                        throw new StoreException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // Stays true only when a follow-up message was sent, so enqueue won't send another; an
            // empty queue or a subscriber exception resets it to false.
            posting = rescheduled;
        }
    }
}
