/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package d.d.l.a.d;

import java.util.ArrayList;
import java.util.List;

/** The services the app hands to the SDK (its toggle provider). */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private final List<Object> services = new ArrayList<>();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object service) {
        services.add(service);
    }
}
