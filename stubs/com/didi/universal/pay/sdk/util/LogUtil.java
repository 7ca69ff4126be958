/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): the cashier's log, written
 * to the system log.
 */
package com.didi.universal.pay.sdk.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "UniversalPay";

    private LogUtil() {
    }

    public static void fi(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void fi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
