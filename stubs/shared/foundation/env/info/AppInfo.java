/*
 * Stand-in for the foundation SDK's app information (outside code): the package name of the
 * running app.
 */
package shared.foundation.env.info;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

public final class AppInfo {
    private AppInfo() {
    }

    public static String getPackageName() {
        return CFGlobalApplicationInitDelegate.getAppContext().getPackageName();
    }
}
