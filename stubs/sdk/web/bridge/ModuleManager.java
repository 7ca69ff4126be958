// Stand-in for the web bridge's module registry (outside code): bridge modules by the name pages
// call them by.
package sdk.web.bridge;

import java.util.HashMap;
import java.util.Map;

public final class ModuleManager {
    private static final Map<String, Class<?>> MODULES = new HashMap<>();

    private ModuleManager() {
    }

    public static synchronized void register(String name, Class<?> module) {
        MODULES.put(name, module);
    }

    public static synchronized Class<?> get(String name) {
        return MODULES.get(name);
    }
}
