/*
 * Static helpers over the Android context for package and version lookups, running tasks,
 * telephony, storage sizes, random strings, crash-report text and launching or dialing intents.
 * Most lookups swallow failures and return a fallback such as null, false, 0 or "UNKNOWN", so
 * callers must handle those values. Version and device details are delegated to DeviceInfo.
 * Package info is cached once in a volatile static field.
 */
package app.util5;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;

import app.device.DeviceInfo;
import platform.support.ContextStateChecks;
import platform.support.SignatureHasher;

import java.util.List;
import java.util.Random;

public final class SystemUtils {
    public static final String ALPHANUMERIC_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * Filled by the first successful getPackageInfo2 call and reused after that.
     */
    public static volatile PackageInfo cachedPackageInfo;
    public static volatile int versionCode = 0;
    public static volatile String versionName = null;

    /**
     * The result is inclusive on both ends, with max passed first. For max 5 and min 2, nextInt(4)
     * gives 0–3, plus 2 gives 2–5. If max is below min, the bound is not positive and nextInt
     * throws.
     */
    public static int randomInt(int max, int min) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * The main activity is launched only when isDeviceIdle returns false.
     */
    public static void launchIfIdle(Context context) {
        if (!isDeviceIdle(context)) {
            launchMainActivity(context);
        }
    }

    /**
     * Each setting has its own try, so if the first write is refused, the second is still
     * attempted.
     */
    public static void enableAutoTimeSettings(Context context) {
        try {
            Settings.System.putInt(context.getContentResolver(), "auto_time", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Settings.System.putInt(context.getContentResolver(), "auto_time_zone", 1);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static boolean isDebugBuild() {
        return DeviceInfo.isDebugBuild();
    }

    /**
     * Produces text such as "device: <manufacturer> app_ver: <version name>".
     */
    public static String describeDevice(Context context) {
        return new StringBuilder().append("device: ").append(Build.MANUFACTURER).append(" app_ver: ").append(getVersionName(context)).toString();
    }

    /**
     * Double-checked lookup locked on the StorageUtils class. If the lookup fails, the cache stays
     * null and the next call tries again.
     */
    public static PackageInfo getPackageInfo2(Context context) {
        if (cachedPackageInfo == null) {
            synchronized (StorageUtils.class) {
                if (cachedPackageInfo == null) {
                    try {
                        cachedPackageInfo = context.getPackageManager().getPackageInfo(getPackageName(context), 16384);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cachedPackageInfo;
    }

    public static String getPackageName(Context context) {
        return DeviceInfo.getPackageName(context);
    }

    public static ComponentName getTopActivity(Context context) {
        // Asks for at most one task, so the first entry is the frontmost one. An empty or null
        // result returns null.
        List<ActivityManager.RunningTaskInfo> info = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1);
        if (info != null && info.size() >= 1) {
            return info.get(0).topActivity;
        }
        return null;
    }

    public static int getVersionCode(Context context) {
        return DeviceInfo.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return DeviceInfo.getVersionName(context);
    }

    public static boolean isInCall(Context context) {
        // Any call state other than 0 counts as being in a call.
        return ((TelephonyManager) context.getSystemService("phone")).getCallState() != 0;
    }

    public static boolean isDeviceIdle(Context context) {
        return ContextStateChecks.isDeviceIdle(context);
    }

    /**
     * Each character is drawn independently from the 36 lowercase letters and digits. Length 0
     * gives "", and a negative length throws.
     */
    public static String randomString(int length) {
        if (length < 0) {
            throw new IllegalArgumentException("length < 0");
        }
        Random random = new Random();
        char[] letters = new char[length];
        for (int i = 0; i < letters.length; i++) {
            letters[i] = ALPHANUMERIC_CHARS.charAt(random.nextInt(ALPHANUMERIC_CHARS.length()));
        }
        return new String(letters);
    }

    public static int getMemoryClass2(Context context) {
        return ((ActivityManager) context.getSystemService("activity")).getMemoryClass();
    }

    /**
     * Block count is multiplied as a long so large volumes do not overflow int, then divided down
     * to megabytes. For example, 1,000,000 blocks × 4096 bytes is 4,096,000,000 bytes, and integer
     * division by 1,048,576 gives 3906. Any failure returns 0.
     */
    public static int getTotalStorageMb() {
        long size = 0;
        try {
            StatFs status = new StatFs(Environment.getDataDirectory().getPath());
            size = (status.getBlockCount() * ((long) status.getBlockSize())) / 1048576;
            return (int) size;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Only the five operator codes listed are mapped, to three labels. An empty or other code
     * gives "UNKNOWN".
     */
    public static String getCarrierName() {
        String str = "UNKNOWN";
        String imsi = ((TelephonyManager) BaseApplicationDelegate.getInstance().getTheApp().getSystemService("phone")).getSimOperator();
        if (TextUtils.isEmpty(imsi)) {
            return str;
        }
        if ("46000".equals(imsi) || "46002".equals(imsi) || "46007".equals(imsi)) {
            return "CMCC";
        }
        if ("46001".equals(imsi)) {
            return "CU";
        }
        if ("46003".equals(imsi)) {
            return "CT";
        }
        return str;
    }

    public static void launchMainActivity(Context context) {
        Intent mainIntent = new Intent("android.intent.action.MAIN");
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        mainIntent.setPackage(context.getPackageName());
        mainIntent.addFlags(270532608);
        // Starts the activity only if some activity resolves for this intent. A SecurityException
        // from the start is ignored.
        if (context != null && context.getPackageManager().resolveActivity(mainIntent, 0) != null) {
            try {
                context.startActivity(mainIntent);
            } catch (SecurityException e) {
            }
        }
    }

    /**
     * Hashes the character form of the first signature. Any lookup failure returns null.
     */
    public static String getPackageSignatureHash(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 64);
            if (packageInfo != null) {
                return SignatureHasher.hash(packageInfo.signatures[0].toCharsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getAvailableStorageMb() {
        long size = 0;
        try {
            StatFs status = new StatFs(Environment.getDataDirectory().getPath());
            // Same megabyte calculation as getTotalStorageMb, using available blocks instead of
            // all blocks.
            size = (status.getAvailableBlocks() * ((long) status.getBlockSize())) / 1048576;
            return (int) size;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns true at the first name found in the comma list. Names that are not found are
     * skipped, and any other exception gives false. split does not trim, so "a, b" looks up " b"
     * with a leading space.
     */
    public static boolean isAnyPackageInstalled(String commaPackages) {
        if (TextUtils.isEmpty(commaPackages)) {
            return false;
        }
        try {
            String[] packageList = commaPackages.split(",");
            PackageManager pm = BaseApplicationDelegate.getInstance().getTheApp().getPackageManager();
            if (packageList != null) {
                for (int i = 0; i < packageList.length; i++) {
                    try {
                        if (pm.getPackageInfo(packageList[i], 1) != null) {
                            return true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
            return false;
        } catch (Exception e2) {
            return false;
        }
    }

    /** One package: the form the web client calls, answered by isAnyPackageInstalled. */
    public static boolean isPackageInstalled(String packageName) {
        return isAnyPackageInstalled(packageName);
    }

    /**
     * True when any bit of the mask 129 is set in the app's flags.
     */
    public static boolean isSystemApp(ApplicationInfo app) {
        return (app.flags & 129) != 0;
    }

    /**
     * Writes the device line, then the top throwable, then each cause down the getCause chain,
     * each cause prefixed with "Caused by: ".
     */
    public static String buildCrashReport(Context context, Throwable ex) {
        StringBuilder errorLog = new StringBuilder();
        errorLog.append(describeDevice(context));
        errorLog.append("\n");
        errorLog.append(formatThrowable(ex, true));
        for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
            errorLog.append(formatThrowable(cause, false));
        }
        return errorLog.toString();
    }

    /**
     * Null gives "". Each frame is written as a line such as "\tat: pkg.Cls.method(Cls.java:42)".
     */
    public static String formatThrowable(Throwable ex, boolean isTop) {
        if (ex == null) {
            return "";
        }
        StringBuilder errorLog = new StringBuilder();
        errorLog.append(isTop ? "" : "Caused by: ");
        errorLog.append(ex.getClass().getName());
        errorLog.append(": ");
        errorLog.append(ex.getLocalizedMessage());
        errorLog.append("\n");
        StackTraceElement[] stackTrace = ex.getStackTrace();
        if (!(stackTrace == null || stackTrace.length <= 0 || stackTrace == null)) {
            for (StackTraceElement stack : stackTrace) {
                errorLog.append("\tat: ");
                errorLog.append(stack.getClassName()).append(".").append(stack.getMethodName());
                errorLog.append("(");
                errorLog.append(stack.getFileName()).append(":").append(stack.getLineNumber());
                errorLog.append(")\n");
            }
        }
        return errorLog.toString();
    }

    /**
     * Reverses in place and returns the same array. Only the first half is walked, so for [1,2,3]
     * only i = 0 swaps, giving [3,2,1], and the middle byte stays.
     */
    public static byte[] reverseBytes(byte[] src) {
        for (int i = 0; i < src.length >> 1; i++) {
            byte temp = src[i];
            src[i] = src[(src.length - i) - 1];
            src[(src.length - i) - 1] = temp;
        }
        return src;
    }

    /**
     * The number is parsed as a URI as given. If no activity can handle it, the request is
     * silently dropped.
     */
    public static void dialNumber(Context context, String number) {
        if (!TextUtils.isEmpty(number)) {
            try {
                context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(number)));
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /**
     * Compares against the base activity of up to ten running tasks, so an activity that is only
     * on top of a task does not count. A class that does not resolve gives false.
     */
    public static boolean isActivityRunning(Context context, Class<?> cls) {
        ComponentName cn = new Intent(context, cls).resolveActivity(context.getPackageManager());
        if (cn == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : ((ActivityManager) context.getSystemService("activity")).getRunningTasks(10)) {
            if (task.baseActivity.equals(cn)) {
                return true;
            }
        }
        return false;
    }
}
