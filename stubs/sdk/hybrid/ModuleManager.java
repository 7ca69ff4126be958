/* Stand-in for the hybrid SDK's module registry (outside code): a module class registered under a
 * namespace is what pages may call there. */
package sdk.hybrid;

import app.sdk.hybrid.bridge.NamespaceEntry;
import app.sdk.hybrid.bridge.NamespaceRegistry;

public final class ModuleManager {

    private ModuleManager() {
    }

    public static void register(String namespace, Class<?> moduleClass) {
        NamespaceRegistry.namespaceMap.put(namespace, new NamespaceEntry(moduleClass));
    }
}
