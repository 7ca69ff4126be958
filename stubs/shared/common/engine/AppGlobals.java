/* Stand-in for the pay platform's process globals (outside code by this product's maker): the
 * application. */
package shared.common.engine;

import android.app.Application;
import android.content.Context;

public final class AppGlobals {

    public static Context appContext = application();
    public static Application application = (Application) appContext;

    private AppGlobals() {
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
