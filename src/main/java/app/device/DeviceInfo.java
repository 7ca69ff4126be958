/*
 * Static lookups of app and device facts, read from Build, Locale, the package manager and system
 * services, many offered under several names that delegate to one method. init stores a context
 * once, and the lookups that need one go through ctx, which prefers the argument and falls back to
 * the stored context. With neither, they return "", 0, true or a generated id rather than failing.
 * The session id is fixed when the class loads and the uuid on first use, so both last only for
 * the process. get gathers a subset of these facts into one JSON string, which collect and
 * getAppInfo return unchanged.
 */
package app.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The device and app facts that requests, logs and tracking carry: model, system, app version,
 * network, ids. Methods without a Context use the one given to init (the application).
 */
public final class DeviceInfo {
    /**
     * Null until init runs; while it is null, calls passing a null context get default values.
     */
    private static Context appContext;
    /**
     * Made once when the class loads, so it stays the same for the whole process and changes on
     * the next launch.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();
    /**
     * Created lazily by getUuid and kept only in memory, so a new process gets a new value.
     */
    private static String uuid;

    private DeviceInfo() {}

    public static void init(Context context) {
        // Keeps the application context rather than the one passed, so a long-lived static does
        // not hold a shorter-lived context such as an activity; the argument itself is kept only
        // if that returns null.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static Context ctx(Context context) {
        // An explicit context always wins over the stored one.
        if (context != null) return context;
        return appContext;
    }

    private static PackageInfo packageInfo(Context context) {
        Context c = ctx(context);
        if (c == null) return null;
        try {
            // Flags 0 request no extra data, since callers read only the version fields; a missing
            // package yields null, which callers turn into 0 or "".
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        Context c = ctx(context);
        return c == null ? "" : c.getPackageName();
    }

    public static String getAppPackageName(Context context) {
        return getPackageName(context);
    }

    public static String getAppName(Context context) {
        Context c = ctx(context);
        if (c == null) return "";
        ApplicationInfo info = c.getApplicationInfo();
        // A context without ApplicationInfo gives an empty name instead of a lookup.
        CharSequence label = info == null ? null : c.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 means the version could not be read, not a real version.
        return info == null ? 0 : info.versionCode;
    }

    public static int getVersionCode() {
        return getVersionCode(null);
    }

    public static int getAppVersionCode() {
        return getVersionCode(null);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersionName() {
        return getVersionName(null);
    }

    public static String getBundleVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppChannel() {
        // A fixed value; unlike ChannelUtil.getChannelId, it does not read the manifest's channel
        // meta-data.
        return "official";
    }

    public static boolean isDebugBuild() {
        Context c = ctx(null);
        // Tests the debuggable bit of the stored context's flags; false before init.
        return c != null && (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getDeviceId(Context context) {
        Context c = ctx(context);
        String id = c == null ? null : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back to the in-memory uuid when ANDROID_ID is unavailable, so in that case the id
        // differs on every launch.
        return id == null ? getUuid() : id;
    }

    public static String getDeviceId() {
        return getDeviceId(null);
    }

    public static String getDeviceIdentifier() {
        return getDeviceId(null);
    }

    public static String getDdfp() {
        return getDeviceId(null);
    }

    public static synchronized String getUuid() {
        // Synchronized so that threads racing on the first call all receive the same value.
        if (uuid == null) uuid = UUID.randomUUID().toString();
        return uuid;
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getPlatform() {
        return "Android";
    }

    public static String getOsName() {
        return "Android";
    }

    /**
     * The context is ignored; note the lowercase value, unlike getPlatform and getOsName.
     */
    public static String getOsType(Context context) {
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Same clock as the String overload, but returned as a number.
     */
    public static long getTimestamp(Context context) {
        return System.currentTimeMillis();
    }

    public static String getNetworkType(Context context) {
        Context c = ctx(context);
        ConnectivityManager cm = c == null ? null : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Checked in order: no active or connected network gives "NONE", then Wi-Fi, then mobile;
        // any other type returns the platform's own type name.
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return "MOBILE";
        return info.getTypeName();
    }

    public static String getNetworkType() {
        return getNetworkType(null);
    }

    public static String getSimOperator(Context context) {
        Context c = ctx(context);
        TelephonyManager tm = c == null ? null : (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM's MCC+MNC digits as the telephony service reports them; "" when there is no
        // service or context.
        return tm == null ? "" : tm.getSimOperator();
    }

    public static String getIpAddress(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) return address.getHostAddress();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static boolean isAppInBackground(Context context) {
        Context c = ctx(context);
        ActivityManager am = c == null ? null : (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // A missing process list is treated as being in the background.
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // c is non-null here, because a non-null process list needs a non-null
            // ActivityManager, which needs c; only the process named like the package is checked.
            if (p.processName.equals(c.getPackageName())) {
                // Any importance other than foreground, for example visible, counts as background.
                return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // No process matching the package name also means background.
        return true;
    }

    public static String getTopPackageName(Context context) {
        // Empty whenever isAppInBackground reports true.
        return isAppInBackground(context) ? "" : getPackageName(context);
    }

    /** The app and device facts as one JSON text. */
    public static String get(Context context) {
        JSONObject json = new JSONObject();
        // If any put throws, the remaining keys are skipped, but the keys already added are still
        // returned.
        try {
            json.put("packageName", getPackageName(context));
            json.put("appName", getAppName(context));
            json.put("appVersion", getVersionName(context));
            json.put("versionCode", getVersionCode(context));
            json.put("deviceId", getDeviceId(context));
            json.put("model", getModel());
            json.put("brand", getBrand());
            json.put("os", getOsName());
            json.put("osVersion", getOsVersion());
            json.put("networkType", getNetworkType(context));
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    public static String collect(Application application) {
        return get(application);
    }

    public static String getAppInfo(Application application) {
        return get(application);
    }
}
