/*
 * Delivers posted events to @Subscribe methods found by reflection. register files each method
 * under its parameter type in two maps guarded by the bus's own lock. post queues the event on the
 * caller's posting state and drains that queue, matching every class and interface the event's
 * type has. Each match is then called at once, or handed as a PendingPost to one of three posters,
 * which call invokeSubscriber(PendingPost) later. unregister clears each subscription's active
 * flag, so posts already queued for it are skipped.
 */
package app.event;

import android.os.Looper;
import android.util.Log;

import com.didi.sdk.event.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The bus behind {@link EventBus}: subscribers' {@link Subscribe} methods (one parameter, an
 * {@link Event} type) get each posted event of their type or a subtype, higher priority first,
 * on the thread their {@link ThreadMode} names. No event is kept sticky: nothing in the app posts
 * one (EventBus offers no sticky post), so there is none to hand on or remove.
 */
public class EventBusCore {

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** What one thread is posting: its queue of events and whether it is delivering now. */
    static final class PostingState {
        final List<Event> eventQueue = new ArrayList<>();
        boolean isPosting;
        /**
         * Fixed when a drain starts, so every event in that drain is routed for the same thread;
         * it is cleared after the drain.
         */
        boolean isMainThread;
    }

    /**
     * Both maps are read and changed only under the bus's lock and kept in step: each subscription
     * sits in its subscriber's list and in its event type's list, the latter highest priority
     * first.
     */
    private final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType = new HashMap<>();
    private final Map<Object, List<Subscription>> subscriptionsBySubscriber = new HashMap<>();
    private final PostingStateHolder currentPostingThreadState = new PostingStateHolder(this);
    private final MainThreadPoster mainThreadPoster = new MainThreadPoster(this, Looper.getMainLooper(), 10);
    private final BackgroundPoster backgroundPoster = new BackgroundPoster(this);
    private final AsyncPoster asyncPoster = new AsyncPoster(this);

    public void register(Object subscriber, int priority) {
        List<Subscription> found = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscribe annotation = method.getAnnotation(Subscribe.class);
                Class<?>[] params = method.getParameterTypes();
                if (annotation == null || (method.getModifiers() & Modifier.STATIC) != 0
                        || params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    continue;
                }
                method.setAccessible(true);
                found.add(new Subscription(subscriber, method, params[0], annotation.value(), priority));
            }
        }
        synchronized (this) {
            // A repeat register throws before any list changes; a subscriber without matching
            // methods is still recorded as registered.
            if (subscriptionsBySubscriber.containsKey(subscriber)) {
                throw new IllegalStateException(subscriber.getClass() + " is already registered");
            }
            subscriptionsBySubscriber.put(subscriber, found);
            for (Subscription subscription : found) {
                CopyOnWriteArrayList<Subscription> list = subscriptionsByEventType.get(subscription.eventType);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    subscriptionsByEventType.put(subscription.eventType, list);
                }
                // Inserts after every entry of equal or higher priority, so ties keep registration
                // order: with priorities [5, 3, 1], a new 3 stops at index 2, giving [5, 3, 3, 1].
                int index = 0;
                while (index < list.size() && list.get(index).priority >= priority) {
                    index++;
                }
                list.add(index, subscription);
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        List<Subscription> subscriptions = subscriptionsBySubscriber.remove(subscriber);
        if (subscriptions == null) {
            Log.w("Event", "Subscriber to unregister was not registered before: " + subscriber.getClass());
            return;
        }
        for (Subscription subscription : subscriptions) {
            // Cleared before removal so posts already waiting in a poster are dropped when they
            // run.
            subscription.active = false;
            List<Subscription> list = subscriptionsByEventType.get(subscription.eventType);
            if (list != null) {
                list.remove(subscription);
            }
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscriptionsBySubscriber.containsKey(subscriber);
    }

    /** No event is sticky here, so none is removed. */
    public boolean removeStickyEvent(Object event) {
        return false;
    }

    public void post(Event event) {
        PostingState state = currentPostingThreadState.get();
        state.eventQueue.add(event);
        // A handler posted on this thread while a drain runs: the event waits for the outer loop
        // after the current one, so deliveries never nest.
        if (state.isPosting) {
            return;
        }
        state.isMainThread = Looper.myLooper() == Looper.getMainLooper();
        state.isPosting = true;
        // If an exception escapes delivery, finally still clears the flags; events left in the
        // queue wait for this thread's next post.
        try {
            while (!state.eventQueue.isEmpty()) {
                postSingleEvent(state.eventQueue.remove(0), state.isMainThread);
            }
        } finally {
            state.isPosting = false;
            state.isMainThread = false;
        }
    }

    private void postSingleEvent(Event event, boolean isMainThread) {
        // Types come in order: the event's class, the interfaces it implements with their parents,
        // then its superclass and so on up to Object, each only once.
        Set<Class<?>> types = new LinkedHashSet<>();
        collectTypes(event.getClass(), types);
        List<Subscription> matched = new ArrayList<>();
        // Subscriptions are copied under the lock and called after it is released, so handlers run
        // without holding the bus lock; within one type they come highest priority first.
        synchronized (this) {
            for (Class<?> type : types) {
                List<Subscription> list = subscriptionsByEventType.get(type);
                if (list != null) {
                    matched.addAll(list);
                }
            }
        }
        for (Subscription subscription : matched) {
            postToSubscription(subscription, event, isMainThread);
        }
    }

    private static void collectTypes(Class<?> type, Set<Class<?>> out) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            if (out.add(c)) {
                for (Class<?> i : c.getInterfaces()) {
                    collectTypes(i, out);
                }
            }
        }
    }

    private void postToSubscription(Subscription subscription, Event event, boolean isMainThread) {
        // MainThread and BackgroundThread run directly when the posting thread already suits them
        // and are queued otherwise; Async is always queued; any other mode runs on the posting
        // thread.
        switch (subscription.threadMode) {
            case MainThread:
                if (isMainThread) {
                    invokeSubscriber(subscription, event);
                } else {
                    mainThreadPoster.enqueue(subscription, event);
                }
                break;
            case BackgroundThread:
                if (isMainThread) {
                    backgroundPoster.enqueue(subscription, event);
                } else {
                    invokeSubscriber(subscription, event);
                }
                break;
            case Async:
                asyncPoster.enqueue(subscription, event);
                break;
            default:
                invokeSubscriber(subscription, event);
        }
    }

    /** Called by the posters: delivers a queued post unless its subscriber left meanwhile. */
    void invokeSubscriber(PendingPost pendingPost) {
        Event event = pendingPost.event;
        Subscription subscription = pendingPost.subscription;
        // The fields are read before release, which blanks the object and may hand it to another
        // obtain at once.
        PendingPost.release(pendingPost);
        if (subscription.active) {
            invokeSubscriber(subscription, event);
        }
    }

    private void invokeSubscriber(Subscription subscription, Event event) {
        try {
            // An exception thrown by the handler is logged with its cause, and the other
            // subscriptions still get the event.
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e("Event", "Could not dispatch event " + event + " to " + subscription.method, e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }
}
