package com.didi.didipay.pay.eventbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet's own event bus: listeners subscribe to an event name, and each publish of that name
 * reaches the listeners subscribed at that moment, in the order they subscribed, on the caller's
 * thread. Used between the password page, the wallet's web pages and the keyboard.
 */
public final class DidipayEventBus {

    /** A subscriber of one or more event names. */
    public interface OnEventListener<T> {
        void onEvent(String event, T param);
    }

    private static final DidipayEventBus PUBLISHER = new DidipayEventBus();

    private final Map<String, List<OnEventListener<?>>> listeners = new HashMap<>();

    private DidipayEventBus() {
    }

    public static DidipayEventBus getPublisher() {
        return PUBLISHER;
    }

    public synchronized void subscribe(String event, OnEventListener<?> listener) {
        List<OnEventListener<?>> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unsubscribe(String event, OnEventListener<?> listener) {
        List<OnEventListener<?>> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    @SuppressWarnings("unchecked")
    public void publish(String event, Object param) {
        List<OnEventListener<?>> now;
        synchronized (this) {
            List<OnEventListener<?>> list = listeners.get(event);
            if (list == null) {
                return;
            }
            now = new ArrayList<>(list);
        }
        for (OnEventListener<?> listener : now) {
            ((OnEventListener<Object>) listener).onEvent(event, param);
        }
    }
}
