/* Stand-in for the hybrid SDK's namespace entry (outside code): one registered module class and
 * the methods a page may call on it, by each name of their @BridgeMethod. */
package app.sdk.hybrid.bridge;

import java.lang.reflect.Method;

import shared.sdk.hybrid.bridge.BridgeMethod;

public class NamespaceEntry {

    private final Class<?> moduleClass;

    public NamespaceEntry(Class<?> moduleClass) {
        this.moduleClass = moduleClass;
    }

    public Class<?> getModuleClass() {
        return moduleClass;
    }

    /** The module's method exported under this name, or null. */
    public Method findMethod(String jsMethod) {
        for (Method m : moduleClass.getMethods()) {
            BridgeMethod b = m.getAnnotation(BridgeMethod.class);
            if (b == null) {
                continue;
            }
            for (String name : b.value()) {
                if (name.equals(jsMethod)) {
                    return m;
                }
            }
        }
        return null;
    }
}
