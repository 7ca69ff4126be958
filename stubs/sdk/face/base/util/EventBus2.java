// Stand-in for the face SDK's event bus: one otto bus (served) for the face screens' events.
package sdk.face.base.util;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public final class EventBus2 {
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    private EventBus2() {
    }

    public static void register(Object subscriber) {
        BUS.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        try {
            BUS.unregister(subscriber);
        } catch (IllegalArgumentException notRegistered) {
            // unregistering twice is harmless here
        }
    }

    public static void post(Object event) {
        BUS.post(event);
    }
}
