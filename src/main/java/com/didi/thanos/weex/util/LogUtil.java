package com.didi.thanos.weex.util;

import android.util.Log;

import com.didi.thanos.weex.ThanosContext;

/**
 * The SDK's log: lines go to the logger the app's ThanosContext hands in, else to the Android log.
 */
public final class LogUtil {
    public static final String TAG = "Thanos";
    public static volatile ThanosContext.Logger sLogger;

    private LogUtil() {
    }

    public static void init(ThanosContext.Logger logger) {
        sLogger = logger;
    }

    public static void log(String msg) {
        ThanosContext.Logger logger = sLogger;
        if (logger != null) {
            logger.log(msg);
        } else {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void log(String msg, Throwable e) {
        ThanosContext.Logger logger = sLogger;
        if (logger != null) {
            logger.log(msg, e);
        } else {
            Log.w(TAG, String.valueOf(msg), e);
        }
    }
}
