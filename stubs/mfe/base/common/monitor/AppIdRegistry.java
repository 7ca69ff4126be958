/* Stand-in for the MFE base library's app-id table (outside code by this product's maker): the
 * name each app id that a container's pages report under was given. */
package mfe.base.common.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppIdRegistry {

    private static final AppIdRegistry INSTANCE = new AppIdRegistry();
    private final Map<String, String> names = new ConcurrentHashMap<>();

    public static AppIdRegistry getInstance() {
        return INSTANCE;
    }

    public void put(String appId, String name) {
        names.put(appId, name);
    }

    public void remove(String appId) {
        names.remove(appId);
    }

    public String get(String appId) {
        return names.get(appId);
    }
}
