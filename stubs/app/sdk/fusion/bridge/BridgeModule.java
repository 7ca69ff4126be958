/* Stand-in for the hybrid SDK's module entry (outside code): one registered module class and the
 * methods a page may call on it, by each name of their @BridgeMethod. */
package app.sdk.fusion.bridge;

import org.json.JSONArray;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import shared.sdk.hybrid.bridge.BridgeMethod;

public class BridgeModule {

    private final Class<?> moduleClass;
    private volatile Map<String, Method> methods;

    public BridgeModule(Class<?> moduleClass) {
        this.moduleClass = moduleClass;
    }

    public Class<?> getModuleClass() {
        return moduleClass;
    }

    /** Preloads the module: its exported methods by name, so a page's first call finds them. */
    public void execute() {
        if (methods != null) {
            return;
        }
        Map<String, Method> byName = new LinkedHashMap<>();
        for (Method m : moduleClass.getMethods()) {
            BridgeMethod b = m.getAnnotation(BridgeMethod.class);
            if (b != null) {
                for (String name : b.value()) {
                    byName.put(name, m);
                }
            }
        }
        methods = byName;
    }

    /** The module's method exported under this name, or null. */
    public Method findMethod(String jsMethod) {
        execute();
        return methods.get(jsMethod);
    }

    /** The names a page may call. */
    public JSONArray getMethodNames() {
        execute();
        return new JSONArray(methods.keySet());
    }
}
