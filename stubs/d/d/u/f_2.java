/* Stand-in for the hybrid SDK's entry point (outside code, under the SDK's own short name): a
 * module class registered under a namespace key is what pages may call (sdk.hybrid.ModuleManager
 * holds the modules). The SDK's set-up with the application and its config (h_2) is not rebuilt:
 * the stand-in keeps both as it is given them. */
package d.d.u;

import sdk.hybrid.ModuleManager;

public final class f_2 {

    public static android.app.Application application;
    public static h_2 config;

    private f_2() {
    }

    public static void a(android.app.Application app, h_2 hybridConfig) {
        application = app;
        config = hybridConfig;
    }

    public static void a(String namespace, Class<?> moduleClass) {
        ModuleManager.register(namespace, moduleClass);
    }
}
