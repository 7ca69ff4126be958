/* Stand-in for the pay SDK's API set-up under the short package name the code imports (outside
 * code by this product's maker, its servers can't be had; the name left as the code has it): keeps
 * the application; errors and logs of the pay pages go to Raven under the cashier's id (1190). */
package f.e.j0.d.q;

import android.content.Context;

import com.didi.raven.RavenSdk;

public final class ApiInitializer {

    public static Context context;

    private ApiInitializer() {
    }

    public static void init(Context app) {
        if (app != null) {
            context = app.getApplicationContext();
        }
    }

    public static void trackError(String name, String message) {
        RavenSdk.getInstance().trackError("1190", name, "message", message);
    }

    public static void logError(String name, String message) {
        RavenSdk.getInstance().trackError("1190", name, "log", message);
    }

    public static void logError(String name, String key, String message) {
        RavenSdk.getInstance().trackError("1190", name, key, message);
    }
}
