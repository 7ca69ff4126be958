/*
 * Recycles the objects that carry a queued event through a PostQueue: obtain reuses a pooled one
 * or makes a new one, and release blanks it and returns it.
 */
package app.event;

import java.util.ArrayList;
import java.util.List;

/**
 * An event waiting in a {@link PostQueue} for its subscription; instances are pooled.
 */
final class PendingPost {
    /**
     * Shared by every poster and guarded by its own lock; it holds at most 10000 spare objects,
     * and extras are left to the collector.
     */
    private static final List<PendingPost> POOL = new ArrayList<>();

    Event event;
    Subscription subscription;
    PendingPost next;

    private PendingPost(Event event, Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }

    static PendingPost obtain(Subscription subscription, Event event) {
        synchronized (POOL) {
            int size = POOL.size();
            if (size > 0) {
                // Takes the last entry, which ArrayList removes without shifting.
                PendingPost pendingPost = POOL.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost(event, subscription);
    }

    static void release(PendingPost pendingPost) {
        pendingPost.event = null;
        pendingPost.subscription = null;
        pendingPost.next = null;
        synchronized (POOL) {
            if (POOL.size() < 10000) {
                POOL.add(pendingPost);
            }
        }
    }
}
