/*
 * Reads this app's package name, version code and version name through the static context set by
 * setContext.
 */
package omega.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用参数
 *
 */
public class PackageUtil {

    public static PackageManager packageManager;
    public static PackageInfo packageInfo;
    public static Context context;

    public static void setContext(Context newContext) {
        context = newContext;
    }


    /**
     * Queries the package manager on every call, overwriting the shared packageManager and
     * packageInfo fields, and returns 0 if the lookup throws or context is null.
     */
    public static int getVersionCode() {
        int versionCode = 0;

        try {
            packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }

        } catch (Exception ex) {}

        return versionCode;
    }

    public static String getVersionName() {

        // Stays empty when the lookup throws; otherwise whatever versionName holds is returned as
        // is.
        String versionName = "";

        try {
            packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }

        } catch (Exception ex) {}

        return versionName;
    }

    public static String getPackageName(){
        String packageName = "";

        try {
            // Unlike the version getters, a null context is checked explicitly, still giving an
            // empty string.
            if (context!=null){
                packageName = context.getPackageName();
            }
        } catch (Exception e) {
        }

        return packageName;
    }

}
