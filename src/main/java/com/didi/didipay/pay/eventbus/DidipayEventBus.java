package com.didi.didipay.pay.eventbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet's events between its pages: a listener subscribes to an event by name and hears each
 * object published under it whose type is the one it takes (its OnEventListener's type argument).
 */
public class DidipayEventBus {

    public interface OnEventListener<T> {
        void onEvent(String event, T object);
    }

    private static final DidipayEventBus PUBLISHER = new DidipayEventBus();

    private final Map<String, List<OnEventListener<?>>> listeners = new HashMap<>();

    public static DidipayEventBus getPublisher() {
        return PUBLISHER;
    }

    public synchronized void subscribe(String event, OnEventListener<?> listener) {
        List<OnEventListener<?>> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unsubscribe(String event, OnEventListener<?> listener) {
        List<OnEventListener<?>> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void publish(String event, Object object) {
        List<OnEventListener<?>> list;
        synchronized (this) {
            List<OnEventListener<?>> kept = listeners.get(event);
            list = kept == null ? new ArrayList<>() : new ArrayList<>(kept);
        }
        for (OnEventListener listener : list) {
            if (object == null || takes(listener, object)) {
                listener.onEvent(event, object);
            }
        }
    }

    private static boolean takes(OnEventListener<?> listener, Object object) {
        try {
            Class<?> type = DidipayGenericHelper.getGenericTypeArgument(listener.getClass(), OnEventListener.class, 0);
            return type == null || type.isInstance(object);
        } catch (RuntimeException | StackOverflowError e) {
            // a listener whose type argument can't be found (a raw one) hears every object
            return true;
        }
    }
}
