/* Stand-in for the pay Hummer SDK's event bus under its short package name (outside code by this
 * product's maker; the name left as the code has it): the screens registered for the SDK's events
 * (the stand-in SDK sends none). */
package f.e.i0.t;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class PayEventBus {

    private static final PayEventBus INSTANCE = new PayEventBus();
    private final Set<Object> subscribers = Collections.newSetFromMap(new IdentityHashMap<>());

    public static PayEventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }
}
