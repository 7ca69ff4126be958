/*
 * Tunes the runtime's finalizer watchdog by reflection on java.lang.Daemons, choosing one of two
 * ways from OmegaConfig.TIMEOUT_EXCEPTION_SOLUTION. With 1, it stops or starts the
 * FinalizerWatchdogDaemon singleton; otherwise, it rewrites the static MAX_FINALIZE_NANOS limit to
 * a configured number of seconds. stopWatchDog and startWatchDog mirror each other and both do
 * nothing when the switch is off or the device model is in the exclusion list. That list is static
 * state, replaced by setWhiteList and read on each call. Reflection failures are caught and
 * reported, never thrown to the caller.
 */
package com.didichuxing.omega.sdk.common.utils;

import android.os.Build;

import com.didichuxing.omega.sdk.analysis.Tracker;
import com.didichuxing.omega.sdk.common.OmegaConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimeoutExceptionSolve {
    private static final long NANOS_PER_SECOND = 1000 * 1000 * 1000;
    /**
     * 排除名单
     */
    private static List<String> whiteList = new ArrayList<>();

    /**
     * 设置黑名单
     *
     * @param blackPhoneList
     */
    public static void setWhiteList(String blackPhoneList) {
        try {
            // Splits on ';', so "A;B" gives ["A", "B"]; the old list is replaced, not merged, and
            // a null argument lands in the catch and leaves an empty list.
            whiteList = Arrays.asList(blackPhoneList.split(";"));
        } catch (Exception e) {
            whiteList = new ArrayList<>();
            e.printStackTrace();
        }
    }

    /**
     * 匹配黑名单
     *
     * @return true：匹配成功
     */
    private static boolean matchPhoneModel() {
        // 获取设备型号
        String phoneModel = Build.MODEL;
        // Exact, case-sensitive match of Build.MODEL against the entries.
        if (whiteList.contains(phoneModel)) {
            return true;
        }

        return false;
    }

    public static void stopWatchDog() {
        if (!OmegaConfig.SWITCH_TIMEOUT_EXCEPTION || matchPhoneModel()) {
            return;
        }

        try {
            // Solution 1 halts the watchdog thread; any other value leaves it running but changes
            // its time limit.
            if (OmegaConfig.TIMEOUT_EXCEPTION_SOLUTION == 1) {
                Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Field field = clazz.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                Object object = field.get(null);
                // isRunning and stop are looked up on the superclass of the INSTANCE object
                // because getDeclaredMethod does not search parent classes.
                Method methodIsRunning = object.getClass().getSuperclass().getDeclaredMethod("isRunning");
                methodIsRunning.setAccessible(true);
                boolean isRunning = (boolean) methodIsRunning.invoke(object);
                if (isRunning) {
                    Method methodStop = object.getClass().getSuperclass().getDeclaredMethod("stop");
                    methodStop.invoke(object);
                    OLog.i("TimeoutException Stop WatchDog");
                }
            } else {
                Class<?> clazz = Class.forName("java.lang.Daemons");
                Field field = clazz.getDeclaredField("MAX_FINALIZE_NANOS");
                field.setAccessible(true);
                // Reads the old limit, writes the background value in nanoseconds, and reads it
                // back so the log shows before and after. For example, a configured 10 is stored
                // as 10,000,000,000 and logged as 10s, with integer division dropping any
                // fractional second.
                long last = (long) field.get(null);
                field.set(null, OmegaConfig.TIMEOUT_EXCEPTION_BACKGROUND * NANOS_PER_SECOND);
                long now = (long) field.get(null);
                OLog.i("TimeoutException stopWatchDog: Last:" + (last / NANOS_PER_SECOND) + "s" + " Now:" + (now / NANOS_PER_SECOND) + "s");
            }
        } catch (Exception e) {
            // Covers any runtime that lacks these classes or members; the cause is logged and the
            // exception goes to Tracker.trackGood.
            OLog.e("FinalizerWatchdogDaemonClazz stop fail " + e.getCause());
            Tracker.trackGood("FinalizerWatchdogDaemonClazz stop fail", e);
        }
    }

    public static void startWatchDog() {
        if (!OmegaConfig.SWITCH_TIMEOUT_EXCEPTION || matchPhoneModel()) {
            return;
        }

        try {
            if (OmegaConfig.TIMEOUT_EXCEPTION_SOLUTION == 1) {
                Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Field field = clazz.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                Object object = field.get(null);
                Method methodIsRunning = object.getClass().getSuperclass().getDeclaredMethod("isRunning");
                methodIsRunning.setAccessible(true);
                boolean isRunning = (boolean) methodIsRunning.invoke(object);
                // Starts the daemon only when it is not already running.
                if (!isRunning) {
                    Method methodStart = object.getClass().getSuperclass().getDeclaredMethod("start");
                    methodStart.invoke(object);
                    OLog.i("TimeoutException start WatchDog");
                }
            } else {
                Class<?> clazz = Class.forName("java.lang.Daemons");
                Field field = clazz.getDeclaredField("MAX_FINALIZE_NANOS");
                field.setAccessible(true);
                long last = (long) field.get(null);
                // Sets the foreground value, where stopWatchDog sets the background one.
                field.set(null, OmegaConfig.TIMEOUT_EXCEPTION_FOREGROUND * NANOS_PER_SECOND);
                long now = (long) field.get(null);
                OLog.i("TimeoutException startWatchDog: Last:" + (last / NANOS_PER_SECOND) + "s" + " Now:" + (now / NANOS_PER_SECOND) + "s");
            }
        } catch (Exception e) {
            OLog.e("FinalizerWatchdogDaemonClazz start fail " + e.getCause());
            Tracker.trackGood("FinalizerWatchdogDaemonClazz start fail", e);
        }
    }
}
