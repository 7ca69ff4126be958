/*
 * Finds the current process's name and caches it in a static field after the first non-null
 * lookup. On Android P and later the name comes from Application.getProcessName. Before P it comes
 * from ActivityManager's running processes matched by pid, which needs init to have stored a
 * context first. On those older systems without init the name stays null and is looked up again on
 * the next call.
 */
package app.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/** The name of the running process, and whether it is the app's main one. */
public final class ProcessUtils {
    private static Context appContext;
    private static String processName;

    private ProcessUtils() {}

    public static void init(Context context) {
        // Prefers the application context and falls back to the given one when that is null.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so concurrent first calls don't race on the cached field.
     */
    public static synchronized String currentProcessName() {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else if (appContext != null) {
                processName = getProcessName(appContext);
            }
        }
        return processName;
    }

    public static String getProcessName() {
        return currentProcessName();
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.pid == Process.myPid()) return p.processName;
            }
        }
        // When the list is unavailable or lacks this pid, the package name is returned, so
        // isMainProcess then reports true.
        return context.getPackageName();
    }

    public static boolean isMainProcess(Context context) {
        // Uses the uncached lookup, not currentProcessName, so each call queries ActivityManager
        // again.
        return context.getPackageName().equals(getProcessName(context));
    }
}
