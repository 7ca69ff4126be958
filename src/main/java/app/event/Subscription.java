package app.event;

import com.didi.sdk.event.ThreadMode;

import java.lang.reflect.Method;

/**
 * One subscriber method registered on {@link EventBusCore} for one event type.
 */
final class Subscription {
    final Object subscriber;
    final Method method;
    final Class<?> eventType;
    final ThreadMode threadMode;
    final int priority;
    /** Cleared on unregister, so posts still queued for it are dropped. */
    volatile boolean active = true;

    Subscription(Object subscriber, Method method, Class<?> eventType, ThreadMode threadMode, int priority) {
        this.subscriber = subscriber;
        this.method = method;
        this.eventType = eventType;
        this.threadMode = threadMode;
        this.priority = priority;
    }
}
