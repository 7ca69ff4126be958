/* Stand-in for the platform's app facts (outside code by this product's maker): the app's id (its
 * package, also under its package name), version name and version code, from the package manager. */
package platform.foundation.app.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import shared.common.engine.AppGlobals;

public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static String getPackageName(Context context) {
        return getAppId(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static long getVersionCode() {
        PackageInfo info = packageInfo(AppGlobals.appContext);
        return info == null ? 0 : info.getLongVersionCode();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context == null ? null : context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
