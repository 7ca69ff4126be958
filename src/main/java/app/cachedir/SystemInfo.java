/*
 * Supplies device, app and Google Play services details as text or values. The device id, channel
 * and Play services text are cached in static fields the first time each is asked for while empty.
 * getPlayServicesInfo reads the context stored by init; without it the lookup fails and the
 * fallback values are used. App version queries go to AppInfo.provider when it is set and to
 * DeviceInfo otherwise. getOomAdj reads a process's out-of-memory adjustment from the proc
 * filesystem.
 */
package app.cachedir;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.device.DeviceInfo;
import app.quality.core.AppInfo;
import app.upgrade.util.Logger;
import app.quality.core.util.TextUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;

public class SystemInfo {

    public static String deviceId;
    public static String appChannel;
    public static String versionInfo;
    public static Context appContext;

    public static void init(final Context context) {
        // Only the first context is kept, and later calls are ignored.
        if (appContext == null) {
            appContext = context;
        }

    }

    public static Object getPlayServicesVersionCode() {
        try {
            Class<?> googleAvailability = Class
                    .forName("com.google.android.gms.common.GoogleApiAvailability");
            Field field = googleAvailability.getField("GOOGLE_PLAY_SERVICES_VERSION_CODE");
            // The constant is found by reflection, so this compiles and runs whether or not the
            // client library is present. Because the field is static, the argument passed to get
            // is ignored.
            return field.get(googleAvailability);

        } catch (Exception e) {
            // Play services client library not available
        }

        // The fallback is the String "-1", while a found value comes back as whatever type the
        // field holds.
        return "-1";
    }

    public static String getPlayServicesInfo() {
        StringBuilder sb = new StringBuilder();
        try {
            PackageInfo gmsPackageInfo = appContext.getPackageManager()
                    .getPackageInfo("com.google.android.gms", 0);
            sb.append("versionCode: ").append(gmsPackageInfo.versionCode).append("\n");
            sb.append("versionName: ").append(gmsPackageInfo.versionName).append("\n");
            sb.append("client_version: ").append(getPlayServicesVersionCode()).append("\n");
        } catch (Throwable e) {
            // On any failure, including a null context or Play services not being installed, the
            // same three keys are written with -1 and a blank name, so the output keeps its shape.
            sb.append("versionCode: ").append("-1").append("\n");
            sb.append("versionName: ").append(" ").append("\n");
            sb.append("client_version: ").append(getPlayServicesVersionCode()).append("\n");
        }
        return sb.toString();
    }

    public static String getVersionInfo() {
        if (TextUtils.isEmpty(versionInfo)) {
            // getPlayServicesInfo always returns text, so the first result, even the fallback one,
            // is kept for the rest of the process.
            versionInfo = getPlayServicesInfo();
        }
        return versionInfo;
    }

    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            // This is queried again on every call while DeviceInfo keeps returning null or empty.
            deviceId = DeviceInfo.getDeviceId();
        }
        return deviceId;
    }

    public static int getAppVersionCode() {
        if (AppInfo.provider != null) {
            return AppInfo.provider.getAppVersionCode();
        } else {
            return DeviceInfo.getAppVersionCode();
        }
    }

    public static String getAppVersionName() {
        if (AppInfo.provider != null) {
            return AppInfo.provider.getAppVersionName();
        } else {
            return DeviceInfo.getAppVersionName();
        }
    }

    public static String getAppChannel() {
        if (TextUtils.isEmpty(appChannel)) {
            appChannel = DeviceInfo.getAppChannel();
        }
        return appChannel;
    }

    public static synchronized String getOomAdj(String pid) {
        if (!TextUtil.isValid(pid))
            return "";

        BufferedReader reader = null;
        String info = "";
        try {
            // Example: pid "1234" reads /proc/1234/oom_adj, and only its first line is returned.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/oom_adj"));
            info = reader.readLine();
        } catch (Throwable e) {
            Logger.error("getOomAdj fail.");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!TextUtil.isValid(info)) {
            // readLine gives null on an empty file. Any value TextUtil.isValid rejects becomes an
            // empty string, the same result as a bad pid or a failed read.
            info = "";
        }

        return info;
    }

}
