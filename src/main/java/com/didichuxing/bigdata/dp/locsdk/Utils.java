/*
 * Static helpers for the location SDK that read device state (airplane mode, the location switch
 * mode, runtime permissions, network and cell type, SIM operator codes, the chip platform via a
 * shell property), sanity-check location fixes and pick the best cached LocData. A few public
 * static fields act as process-wide switches (coordinate type, GPS-mock flag, OS-only-abroad
 * flag), written by the setters and read by the getters with no locking. The permission helpers
 * build on each other: isLocationPermissionGranted and getLocationSwitchLevel feed
 * isLocPermissionOrLocSwitchOff, isPermissionAllowAPTrace and isPermissionStrategyAllowed, and the
 * last of these is driven by Config.sPermissionStrategy. getChipInfo and getMccMnc keep earlier
 * results in static fields.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.NRCellLocation;

import app.device.DeviceInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.List;

public class Utils {

    /**
     * Read by getCoordinateType and by isGlobal, which is true only when the value is 0; the
     * static block sets it to 1 before any call to setCoordinateType.
     */
    public static int mCoordinateType;
    /**
     * Filled lazily by getChipInfo; volatile so other threads see the stored text, though two
     * threads may both run the shell command before either stores it.
     */
    public static volatile String sChipInfo;
    public static boolean mIsGpsMocked = false;
    public static boolean onlyOSLocationAbroad = false;

    static {
        mCoordinateType = 1;
    }

    /**
     * The airplane-mode setting lives in Settings.System before API 17 and in Settings.Global from
     * API 17 on; the result is true only when the stored value is 1, and false for a null context,
     * a missing setting or any read error.
     */
    public static boolean airPlaneModeOn(Context context) {
        if (context == null) {
            return false;
        }
        ContentResolver localContentResolver = context.getContentResolver();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                int i = Settings.System.getInt(localContentResolver, "airplane_mode_on");
                return i == 1;
            } catch (Exception localException0) {
                LogHelper.logBamai("AIRPLANE_MODE: exceptioin 0: " + localException0.toString());
                return false;
            }
        }
        try {
            int i = Settings.Global.getInt(localContentResolver, "airplane_mode_on");
            return i == 1;
        } catch (Exception localException1) {
            LogHelper.logBamai("AIRPLANE_MODE: exceptioin 1: " + localException1.toString());
        }
        return false;
    }

    /**
     * Returns 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED) from ContextCompat; any exception
     * is also reported as -1, so callers compare the result against 0 to mean granted.
     */
    public static int checkSystemPermission(Context context, String permission) {
        try {
            return ContextCompat.checkSelfPermission(context, permission);
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Rounds from the shortest decimal text of the double (String.valueOf) rather than casting, so
     * the float is the one nearest the printed digits.
     */
    public static float double2float(double value) {
        return new BigDecimal(String.valueOf(value)).floatValue();
    }

    /**
     * Runs the command and its arguments directly, with no shell in between, and joins each stdout
     * line with a newline. On any failure it returns whatever was read so far, which may be empty.
     * The reader is closed and the process destroyed on every path.
     */
    public static String executeShell(String... cmds) {
        StringBuilder result = new StringBuilder();
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec(cmds);
            reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line).append("\n");
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignore
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        // Drops the newline added after the last line, so output lines "a" and "b" give "a\nb".
        if (result.length() > 0) {
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }

    /**
     * Going through the decimal text keeps the printed value: 0.1f cast directly becomes
     * 0.10000000149011612, while this returns 0.1.
     */
    public static double float2double(float value) {
        return new BigDecimal(String.valueOf(value)).doubleValue();
    }

    /**
     * Maps the class of the cell location to a type code: GSM 1, LTE 4, NR 6, and 2 for any other
     * non-null type when the class android.telephony.cdma.CdmaCellLocation can be loaded. The
     * result is 0 when airplane mode is on, when the location is null, or when that class lookup
     * fails.
     */
    public static int getCellLocT(CellLocation cellLocation, Context context) {
        int cellLocT = 0;
        boolean airPlaneMode = Utils.airPlaneModeOn(context);

        if (!airPlaneMode) {
            if (cellLocation != null) {
                if (cellLocation instanceof GsmCellLocation) {
                    cellLocT = 1;
                } else if (cellLocation instanceof LteCellLocation) {
                    cellLocT = 4;
                } else if (cellLocation instanceof NRCellLocation) {
                    cellLocT = 6;
                } else {
                    try {
                        Class.forName("android.telephony.cdma.CdmaCellLocation");
                        cellLocT = 2;
                    } catch (Exception e) {
                        LogHelper.logBamai(e.toString());
                    }
                }
            }
        }
        return cellLocT;
    }

    /**
     * Only null triggers the getprop call, so an empty string from a failed command is kept and
     * returned on later calls too.
     */
    public static String getChipInfo() {
        if (sChipInfo == null) {
            sChipInfo = executeShell("getprop", "ro.board.platform");
        }
        return sChipInfo;
    }

    /**
     * 0 UNKNOWN, 1 WiFi, 2 2&3&4G
     */
    public static int getConnectedType(Context context) {
        // Comparison ignores case; any type other than UNKNOWN and WIFI counts as 2.
        String netType = DeviceInfo.getNetworkType(context);
        if ("UNKNOWN".equalsIgnoreCase(netType)) {
            return 0;
        } else if ("WIFI".equalsIgnoreCase(netType)) {
            return 1;
        } else {
            return 2;
        }
    }

    public static int getCoordinateType() {
        return mCoordinateType;
    }

    /**
     * Builds a bitmask: 2 for fine, 1 for coarse, 4 for background access. For example, fine and
     * coarse granted on a device before Android Q gives 2|1|4 = 7, because
     * isLocateAllTheTimePermissionGranted returns true there whenever either foreground permission
     * is held.
     */
    public static int getLocationPermissionLevel(Context context) {
        int per = 0;
        if (0 == Utils.checkSystemPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            per = per | 2;
        }
        if (0 == Utils.checkSystemPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            per = per | 1;
        }
        // Android Q 定位权限总是允许
        if (isLocateAllTheTimePermissionGranted(context)) {
            per = per | 4;
        }
        return per;
    }

    /**
     * Location Switch State,
     * 0：off
     * 1：only gps
     * 2：only network
     * 3：deault ,google-like
     * -1:unknown
     */
    public static int getLocationSwitchLevel(Context context) {
        // Stays -1 before API 19 or when reading the setting throws; a mode value outside the four
        // listed cases is returned unchanged.
        int level = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                level = Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE);
                switch (level) {
                    case Settings.Secure.LOCATION_MODE_OFF:
                        level = 0;
                        break;
                    case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
                        level = 1;
                        break;
                    case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
                        level = 2;
                        break;
                    case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
                        level = 3;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return level;
    }

    /**
     * Returns the first entry holding the highest confidence, because the strict less-than keeps
     * the earlier entry on ties. The list must be non-empty, since get(0) throws on an empty list.
     * Each entry's confidence is logged.
     */
    public static LocData getMaxConfiLoc(List<LocData> caches) {
        LocData maxConfiLoc = caches.get(0);
        for (LocData l : caches) {
            LogHelper.write("-getMaxConfiLoc- confi=" + l.confidence);
            if (maxConfiLoc.confidence < l.confidence) {
                maxConfiLoc = l;
            }
        }
        return maxConfiLoc;
    }

    /**
     * Same scan as getMaxConfiLoc, but ranked by confidence times transprob: an entry with 0.9 ×
     * 0.5 = 0.45 loses to one with 0.6 × 0.8 = 0.48.
     */
    public static LocData getMaxConfiTransprobLoc(List<LocData> caches) {
        LocData maxConfiTransprobLoc = caches.get(0);
        for (LocData l : caches) {
            LogHelper.write("-getMaxConfiTransprobLoc- confi*transprob=" + l.confidence * l.transprob);
            if (maxConfiTransprobLoc.confidence * maxConfiTransprobLoc.transprob < l.confidence * l.transprob) {
                maxConfiTransprobLoc = l;
            }
        }
        return maxConfiTransprobLoc;
    }

    /**
     * Last MCC/MNC pair from getMccMnc in which neither code was "0"; getMccMnc returns it when a
     * later read gives "0" for both codes.
     */
    public static String[] saCacheMccMnc;

    /**
     * 0: mcc
     * 1: mnc
     * default {"0", "0"}
     */
    public static String[] getMccMnc(Context context) {

        // The operator string is expected to be the MCC's three digits followed by the MNC, for
        // example "46001".
        String simOperator = DeviceInfo.getSimOperator(context);
        String[] imccmnc = new String[]{"0", "0"};

        boolean simOperatorLengthLager4 = false;
        // Only an all-digit operator string longer than four characters is parsed; otherwise both
        // codes stay "0".
        if (!TextUtils.isEmpty(simOperator) && TextUtils.isDigitsOnly(simOperator) && simOperator.length() > 4) {
            simOperatorLengthLager4 = true;
        }
        if (simOperatorLengthLager4) {
            imccmnc[0] = simOperator.substring(0, 3);
            char[] temp = simOperator.substring(3).toCharArray();
            int j = 0;
            // isDigitsOnly already held, so this loop reaches the end and the MNC is every
            // character after the MCC: "46001" gives MCC "460" and MNC "01".
            for (; j < temp.length; j++) {
                if (!Character.isDigit(temp[j])) {
                    break;
                }
            }
            imccmnc[1] = simOperator.substring(3, 3 + j);
        }
        int nMcc = 0;
        try {
            nMcc = Integer.parseInt(imccmnc[0]);
        } catch (Exception exp) {
        }
        // A parse failure and an MCC of "000" both normalise to "0".
        if (nMcc == 0) {
            imccmnc[0] = "0";
        }
        // When both codes are "0" and a pair is cached, the cached pair is returned. When only one
        // code is "0", the partial pair is returned and not cached. A complete pair replaces the
        // cache.
        if (imccmnc[0].equals("0") || imccmnc[1].equals("0")) {
            if (imccmnc[0].equals("0") && imccmnc[1].equals("0") && saCacheMccMnc != null) {
                LogHelper.logBamai("try to fix mnc_sid mcc");
                return saCacheMccMnc;
            }
        } else {
            saCacheMccMnc = imccmnc;
        }
        return imccmnc;
    }


    /**
     * Returns the network's ConnectivityManager type constant only when the network is both
     * available and connected, otherwise -1.
     */
    public static int getNetT(NetworkInfo ni) {
        if (ni == null) {
            return -1;
        }
        if (ni.isAvailable() && ni.isConnected()) {
            return ni.getType();
        }
        return -1;
    }

    public static int getSdk() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Looks the service up on the application context; a null context or any Throwable gives null.
     */
    public static Object getServ(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            return context.getApplicationContext()
                    .getSystemService(name);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Milliseconds since boot at which the fix was made, so 5,000,000,000 ns becomes 5000 ms.
     * Location.getElapsedRealtimeNanos exists only from API 17, so a null location or an older
     * device gets the current time since boot instead.
     */
    public static long getSystemLocationElapsedRealtime(Location l) {
        long t;
        if (l == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            t = SystemClock.elapsedRealtime();
        } else {
            t = l.getElapsedRealtimeNanos() / 1000000;
        }
        return t;
    }

    /**
     * Reads the boolean extra written by setSystemLocationNTPFlag; the result is false when the
     * location or its extras are null, the key is absent, or the read throws.
     */
    public static boolean getSystemLocationNTPFlag(Location l) {
        boolean isNtp = false;
        if (l == null || l.getExtras() == null) {
            // do nothing
        } else {
            try {
                isNtp = l.getExtras().getBoolean("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_USE_NTP_TIMESTAMP", false);
            } catch (Exception e) {
                // ignore
            }
        }
        return isNtp;
    }

    public static long getTimeBoot() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Checks the full provider list whether or not the provider is enabled; a null manager or a
     * null list gives false.
     */
    public static boolean hasGpsProvider(LocationManager lm) {
        if (lm == null) {
            return false;
        }
        List<String> providers = lm.getAllProviders();
        if (providers == null) {
            return false;
        }
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    /**
     * Same check as hasGpsProvider, for the passive provider.
     */
    public static boolean hasPassiveProvider(LocationManager lm) {
        if (lm == null) {
            return false;
        }
        List<String> providers = lm.getAllProviders();
        if (providers == null) {
            return false;
        }
        return providers.contains(LocationManager.PASSIVE_PROVIDER);
    }

    /**
     * Rejects a null fix, a non-zero error code, a point within 1e-7 degrees of 0,0 on both axes,
     * a longitude beyond ±180 and a latitude beyond ±90.
     */
    public static boolean isDIDILocationCorrect(DIDILocation l) {
        if (l == null) {
            return false;
        }
        if (l.getError() != 0) {
            return false;
        }
        // for emulator
        if (Math.abs(l.getLongitude()) < 1e-7 && Math.abs(l.getLatitude()) < 1e-7) {
            return false;
        }

        if (Math.abs(l.getLongitude()) > 180) {
            return false;
        }
        if (Math.abs(l.getLatitude()) > 90) {
            return false;
        }
        return true;
    }

    public static boolean isDrivingRecorder(String pkg) {
        return "com.didi.drivingrecorder".equals(pkg);
    }

    public static boolean isGlobal() {
        return mCoordinateType == 0;
    }

    /**
     * True only when none of three listed packages is installed and a system location package is
     * found. On API 19 and later that means parsing GmsCore.apk or PrebuiltGmsCore.apk under
     * /system/priv-app and matching package com.google.android.gms. Below 19 it means finding a
     * service in com.google.android.location whose name starts with that package name.
     */
    public static boolean isGoogleNlp(Context context) {
        if (context == null) {
            return false;
        }
        boolean ret = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            String[] wrongNetProvider = {
                    "com.baidu.map.location",
                    "com.amap.android.location",
                    "android.htc.china.location.service",
            };
            // If any of these packages is installed, the method returns false at once, before any
            // system package is looked at.
            for (String s : wrongNetProvider) {
                try {
                    pi = pm.getPackageInfo(s, PackageManager.GET_SERVICES);
                } catch (PackageManager.NameNotFoundException e) {

                }
                if (pi != null) {
                    LogHelper.logBamai("nlp provider: " + s);
                    return false;
                }
            }
            if (getSdk() >= 19) {
                String[] gmsapk = new String[]{"GmsCore.apk", "PrebuiltGmsCore.apk"};
                for (String name : gmsapk) {
                    String filePath = "/system/priv-app/" + name;
                    pi = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SERVICES);
                    if (pi != null) {
                        if ("com.google.android.gms".equals(pi.packageName)) {
                            ret = true;
                            LogHelper.logBamai("nlp provider: " + pi.packageName);
                            break;
                        }
                    }
                }
            } else {
                try {
                    pi = pm.getPackageInfo("com.google.android.location", PackageManager.GET_SERVICES);
                } catch (Exception e) {
                    LogHelper.logBamai(e.toString());
                }
                if (pi != null && pi.services != null) {
                    for (ServiceInfo si : pi.services) {
                        if (!TextUtils.isEmpty(si.name) && si.name
                                .startsWith("com.google.android.location")) {
                            ret = true;
                            LogHelper.logBamai("nlp provider: " + si.name);
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogHelper.logBamai(e.toString());
            ret = false;
        }
        return ret;
    }

    public static boolean isGpsMocked() {
        return mIsGpsMocked;
    }

    /**
     * True when the manufacturer string from DeviceInfo equals either of two brand names, ignoring
     * case.
     */
    public static boolean isHuawei(Context context) {
        String mf = DeviceInfo.getManufacturer(context);
        return "Huawei".equalsIgnoreCase(mf) || "HONOR".equalsIgnoreCase(mf);
    }

    /**
     * 检查权限或者开关
     */
    public static boolean isLocPermissionOrLocSwitchOff(Context ctx) {
        // True when neither foreground location permission is granted, or when the system location
        // switch reads as off (level 0).
        return !isLocationPermissionGranted(ctx) || isLocationSwitchOff(ctx);
    }

    /**
     * 定位权限:是否允许后台定位
     */
    public static boolean isLocateAllTheTimePermissionGranted(Context context) {
        // A foreground permission is required first. Before Android Q (API 28 or lower and not a Q
        // preview build) it is enough; from Q on, ACCESS_BACKGROUND_LOCATION must also be granted.
        if (!isLocationPermissionGranted(context)) {
            return false;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !"Q".equals(Build.VERSION.CODENAME)) {
            // Android Q 以前的版本，公私有定位的权限相同
            return true;
        }
        return 0 == checkSystemPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /**
     * Either fine or coarse access counts as granted.
     */
    public static boolean isLocationPermissionGranted(Context context) {
        return 0 == Utils.checkSystemPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || 0 == Utils.checkSystemPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean isLocationSwitchOff(Context context) {
        return getLocationSwitchLevel(context) == 0;
    }

    /**
     * Location has no mock flag before API 18, so every fix counts as real there; on API 18 and
     * later the location must not be null.
     */
    public static boolean isMockLocation(Location location) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return location.isFromMockProvider();
        }
        return false;
    }

    public static boolean isMockSettingsON(Context context) {
        return MockLocationChecker.isMockSettingsOn(context);
    }

    /**
     * True only when DeviceInfo reports the package matched by isDrivingRecorder as the top
     * package.
     */
    public static boolean isOnViechleMounted(Context context) {
        return isDrivingRecorder(DeviceInfo.getTopPackageName(context));
    }

    public static boolean isOnlyOSLocationAbroad() {
        return onlyOSLocationAbroad;
    }

    /**
     * 判断并集 android
     */
    public static boolean isPermissionAllowAPTrace(Context context) {
        // Denied when foreground permission is missing or the location switch is off. From Android
        // Q on, it is allowed when the background permission check does not return -1, or when the
        // app is not in the background. Before Q it is always allowed.
        if (isLocPermissionOrLocSwitchOff(context)) {
            return false;
        }
        if (!(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !"Q".equals(Build.VERSION.CODENAME))) { // AndroidQ或者以上
            if (-1 != checkSystemPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                return true;
            } else if (!DeviceInfo.isAppInBackground(context)) {
                return true;
            }
        } else { // Android Q 以前
            return true;
        }
        return false;
    }

    /**
     * Maps Config.sPermissionStrategy to a result: the ignore strategy always allows, the app
     * strategy needs a foreground permission, the system strategy needs the switch not off, and
     * the all strategy needs both. Any other value gives false.
     */
    public static boolean isPermissionStrategyAllowed(Context context) {
        boolean allowed = true;
        switch (Config.sPermissionStrategy) {
            case LOCATE_INGORE_PERMISSION:
                allowed = true;
                break;
            case LOCATE_IF_APP_PERMISSON_ALLOWED:
                allowed = isLocationPermissionGranted(context);
                break;
            case LOCATE_IF_SYSTEM_PERMISSON_ALLOWED:
                allowed = !isLocationSwitchOff(context);
                break;
            case LOCATE_IF_ALL_PERMISSION_ALLOWED:
                boolean b1 = isLocationPermissionGranted(context);
                boolean b2 = isLocationSwitchOff(context);
                allowed = b1 && !b2;
                break;
            default:
                allowed = false;
                break;
        }
        return allowed;
    }

    /**
     * Rejects a null fix. It rejects exact 0,0 only when the fix has no accuracy, so a 0,0 fix
     * that has accuracy passes. It also rejects a longitude outside ±180 or a latitude outside
     * ±90. Each rejection is force-logged.
     */
    public static boolean locCorrect(Location l) {
        if (l == null) {
            LogHelper.forceLogBamai("sys loc null!");
            return false;
        }
        boolean correct;
        double lon = l.getLongitude();
        double lat = l.getLatitude();
        if (lon == 0 && lat == 0 && !l.hasAccuracy()) {
            correct = false;
            LogHelper.forceLogBamai("invalid loc: lon&lat 0, no acc.");
        } else {
            if (lon > 180 || lat > 90) {
                LogHelper.forceLogBamai("invalid loc lon:lat : " + lon + ":" + lat);
                correct = false;
            } else if (lon < -180 || lat < -90) {
                LogHelper.forceLogBamai("invalid loc lon:lat : " + lon + ":" + lat);
                correct = false;
            } else {
                correct = true;
            }
        }

        return correct;
    }

    /**
     * True for the two strategies that check the app's own permission: the app-only strategy and
     * the all strategy.
     */
    public static boolean needCheckAppPermissionStrategy() {
        return Config.sPermissionStrategy == Config.LocatePermissonStrategy.LOCATE_IF_APP_PERMISSON_ALLOWED
                || Config.sPermissionStrategy == Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;
    }

    /**
     * True for the two strategies that check the system location switch: the system-only strategy
     * and the all strategy.
     */
    public static boolean needCheckSystemPermissionStrategy() {
        return Config.sPermissionStrategy == Config.LocatePermissonStrategy.LOCATE_IF_SYSTEM_PERMISSON_ALLOWED
                || Config.sPermissionStrategy == Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;
    }

    public static int iSdk;

    /**
     * The private preferences file and the key share one name; the result is empty when nothing
     * was saved or the read throws.
     */
    public static String readAppVersion(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("prefs_name_appversion",
                Context.MODE_PRIVATE);
        String appVerCode = "";
        try {
            appVerCode = prefs.getString("prefs_name_appversion", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appVerCode;
    }

    /**
     * apply makes the value visible to readAppVersion in this process at once and writes it to
     * disk later, in the background.
     */
    public static void saveAppVersion(Context ctx, String appVerCode) {

        SharedPreferences prefs = ctx.getSharedPreferences("prefs_name_appversion",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("prefs_name_appversion", appVerCode);
        ed.apply();

    }

    public static void setCoordinateType(int i) {
        mCoordinateType = i;
    }

    public static void setIsGpsMocked(boolean isGpsMocked) {
        mIsGpsMocked = isGpsMocked;
    }

    public static void setOnlyOSLocationAbroad(boolean onOff) {
        onlyOSLocationAbroad = onOff;
    }

    /**
     * Reuses the location's extras or creates a bundle, sets the flag that
     * getSystemLocationNTPFlag reads, and hands the bundle back through setExtras. A null location
     * is ignored and any exception is swallowed.
     */
    public static void setSystemLocationNTPFlag(Location l, boolean bool) {
        if (l == null) {
            return;
        }
        try {
            Bundle b = null;
            if (l.getExtras() != null) {
                b = l.getExtras();
            } else {
                b = new Bundle();
            }
            b.putBoolean("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_USE_NTP_TIMESTAMP", bool);
            l.setExtras(b);
        } catch (Exception e) {
        }
    }

    /**
     * Converts GSM signal units to dBm with the linear formula: asu 10 gives 10 × 2 − 113 = −93
     * dBm, and asu 31 gives −51 dBm.
     */
    public static int asu2Dbm(int asu) {
        return asu * 2 - 113;
    }
}
