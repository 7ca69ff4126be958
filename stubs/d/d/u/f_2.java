/* Stand-in for the hybrid SDK's entry point (outside code, under the SDK's own short name): a
 * module class registered under a namespace key is what pages may call (sdk.hybrid.ModuleManager
 * holds the modules). Only the registration that the hybrid init calls is written so far. */
package d.d.u;

import sdk.hybrid.ModuleManager;

public final class f_2 {

    private f_2() {
    }

    public static void a(String namespace, Class<?> moduleClass) {
        ModuleManager.register(namespace, moduleClass);
    }
}
