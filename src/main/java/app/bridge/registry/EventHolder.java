/*
 * Static slot for a single EventSource that receives PayResult events. Each set replaces the
 * previous listener, and it reads as null until first set.
 */
package app.bridge.registry;

import app.pay.sdk.base.model.PayResult;

public class EventHolder {

    public static EventSource eventListener;

    public static EventSource getEventListener() {
        return eventListener;
    }

    public static void setEventListener(EventSource eventListener) {
        EventHolder.eventListener = eventListener;
    }

    public interface EventSource {
        void onEvent(PayResult result);
    }
}
