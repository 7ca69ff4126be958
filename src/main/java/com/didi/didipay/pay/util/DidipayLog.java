/*
 * Routes log calls either to an installed ILog or to android.util.Log. An installed logImpl
 * receives every call whatever the debug flag says. Only when none is installed does the debug
 * flag decide whether Android's Log is used; otherwise the message is dropped.
 */
package com.didi.didipay.pay.util;

import android.util.Log;

public class DidipayLog {

    // 默认日志开关，默认关闭
    public static boolean debug = false;

    /**
     * Set through setLogImpl; while it is non-null it takes every level, so turning debug off does
     * not silence it.
     */
    public static ILog logImpl;

    @Deprecated
    public static final String DEFAULT_TAG = "DiDiPay";

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setLogImpl(ILog impl) {
        logImpl = impl;
    }

    public static void v(String tag, String msg) {
        if (logImpl == null && debug) {
            Log.v(tag, msg);
        } else if (logImpl != null) {
            logImpl.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (logImpl == null && debug) {
            Log.d(tag, msg);
        } else if (logImpl != null) {
            logImpl.d(tag, msg);
        }
    }

    /**
     * Logs under DEFAULT_TAG and follows the same routing as d(tag, msg).
     */
    @Deprecated
    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (logImpl == null && debug) {
            Log.i(tag, msg);
        } else if (logImpl != null) {
            logImpl.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (logImpl == null && debug) {
            Log.w(tag, msg);
        } else if (logImpl != null) {
            logImpl.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logImpl == null && debug) {
            Log.e(tag, msg);
        } else if (logImpl != null) {
            logImpl.e(tag, msg);
        }
    }

    @Deprecated
    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

}
