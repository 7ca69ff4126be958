/*
 * Stand-in for the foundation SDK's activity helper (outside code): whether a screen of the given
 * class stands in one of the app's tasks.
 */
package shared.foundation.tools.android.common.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

public final class ActivityUtil {
    private ActivityUtil() {
    }

    public static boolean isActivityAlive(Context context, Class<?> activityClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            for (ComponentName name : new ComponentName[] {info.baseActivity, info.topActivity}) {
                if (name != null && activityClass.getName().equals(name.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
