/* Stand-in for the platform's build facts under their short package name (outside code by this
 * product's maker; the name left as the code has it): a debug build is a debuggable app; the test
 * environment is the one the backend setting points the app at (app.rpc.core.Backend). */
package f.f.o.c;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.rpc.core.Backend;
import shared.common.engine.AppGlobals;

public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    public static boolean isDebug() {
        Context context = AppGlobals.appContext;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isTestEnv(Context context) {
        return Backend.base() != null;
    }
}
