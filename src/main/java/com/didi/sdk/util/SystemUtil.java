/*
 * Keeps the application context from init so that the static getters can read device and app
 * facts, mostly by delegating to DeviceInfo, which init also sets up. init must run first; before
 * it, getAndroidID gives an empty string.
 */
package com.didi.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.device.DeviceInfo;

import java.util.List;

/**
 * The device and app facts that the app's requests and tracking read without a Context:
 * init(context) keeps the application for them.
 */
public final class SystemUtil {
    private static Context appContext;

    private SystemUtil() {}

    public static void init(Context context) {
        // The application context is kept rather than an activity, so the static field does not
        // hold a screen alive. The passed context is the fallback when it has none.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DeviceInfo.init(appContext);
    }

    /** The device id: this device's Android id (no IMEI is read). */
    public static String getIMEI() {
        return getAndroidID();
    }

    public static String getIMEI(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getAndroidID() {
        if (appContext == null) return "";
        // An empty string stands for both a missing id and a missing init.
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getCPUSerialno() {
        return Build.SERIAL;
    }

    public static String getMacSerialno() {
        return "";
    }

    public static String getChannelId() {
        return DeviceInfo.getAppChannel();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersionName() {
        return DeviceInfo.getVersionName(appContext);
    }

    public static String getVersionName(Context context) {
        return DeviceInfo.getVersionName(context);
    }

    public static int getVersionCode() {
        return DeviceInfo.getVersionCode(appContext);
    }

    public static String getNetworkType() {
        return DeviceInfo.getNetworkType(appContext);
    }

    /**
     * Looks up pid among the running processes and compares its name with the package name, which
     * is the name of the app's main process. When the list is unavailable, or pid is not in it,
     * the answer is true.
     */
    public static boolean isMainProcess(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.pid == pid) return context.getPackageName().equals(p.processName);
        }
        return true;
    }
}
