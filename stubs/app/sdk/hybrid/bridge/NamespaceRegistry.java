/* Stand-in for the hybrid SDK's namespace registry (outside code): the modules registered through
 * ModuleManager, by namespace. */
package app.sdk.hybrid.bridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NamespaceRegistry {

    public static final Map<String, NamespaceEntry> namespaceMap = new ConcurrentHashMap<>();

    private NamespaceRegistry() {
    }
}
