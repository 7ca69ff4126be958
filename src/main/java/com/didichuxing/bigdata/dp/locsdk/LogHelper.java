/*
 * Routes content either to a LocFileLogger or to the app.logging Logger. The file logger is used
 * when SUPPORT_LOG_BAMAI_UNENCRYPT is true or the default logger could not be created; otherwise
 * the default logger is used. init, setBamaiLogPath and destroy touch the file logger only under
 * that same condition. logBamai also requires the per-call detail switch. forceLogBamai skips that
 * switch and, for a driving-recorder package, sends the content to Logcat instead.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.logging.Logger;
import app.logging.LoggerFactory;
import app.device.DeviceInfo;

import java.io.File;

public class LogHelper {
    private static final String DIDI_LOC_SDK = "DIDI_LOC_SDK";
    public static final boolean DEBUG = false;
    /**
     * Both flags are read once, when the class loads, so later changes to these settings don't
     * apply until the process restarts.
     */
    public static final boolean SUPPORT_LOG_BAMAI_UNENCRYPT = ApolloProxy.getInstance().supportLogBamaiUnencrypt();
    public static final boolean SUPPORT_LOG_4_DRIVING_RECORDER = ApolloProxy.getInstance().supportWriteLog4DrivingRecorder();
    public static Logger sDefaultLogger = null;
    public static LocFileLogger sFileLogger = new LocFileLogger();
    public static String sPackageName = null;

    static {
        // Throwable is caught so class loading never fails here; a null logger then routes
        // everything to the file logger.
        try {
            sDefaultLogger = LoggerFactory.getLogger(DIDI_LOC_SDK, "locsdk");
        } catch (Throwable ex) {
            // ignore
        }
    }


    public static void i(final String tag, final String info) {
    }

    public static void e(final String tag, final String info) {
    }

    public static void d(final String tag, final String info) {
    }

    public static void write(final String content) {
    }

    public static void writeException(final Throwable e) {
    }

    public static void destroy() {
        if (SUPPORT_LOG_BAMAI_UNENCRYPT || sDefaultLogger == null) {
            sFileLogger.destroy();
        }
    }

    public static void forceLogBamai(String content) {
        forceLogBamai(content, false);
    }

    /**
     * The package name is stored for forceLogBamai's driving-recorder check; a null context leaves
     * it null and sets up nothing.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        sPackageName = DeviceInfo.getPackageName(context);
        if (SUPPORT_LOG_BAMAI_UNENCRYPT || sDefaultLogger == null) {
            sFileLogger.init(context);
        }
    }

    public static void logBamai(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Unlike the class-load flags, this switch is checked on every call.
        if (!ApolloProxy.getInstance().supportLogBamaiInDetail()) {
            return;
        }
        if (SUPPORT_LOG_BAMAI_UNENCRYPT || sDefaultLogger == null) {
            sFileLogger.info("%s", content);
        } else {
            sDefaultLogger.debug(content);
        }
    }

    public static void setBamaiLogPath(File logPath) {
        if (logPath == null) {
            return;
        }
        if (SUPPORT_LOG_BAMAI_UNENCRYPT || sDefaultLogger == null) {
            sFileLogger.setLogPath(logPath);
        }
    }

    public static void forceLogBamai(String content, boolean forceWriteLog) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The driving-recorder branch goes first and returns, so that content goes only to Logcat
        // and never reaches the file or default logger.
        if (Utils.isDrivingRecorder(sPackageName) && (SUPPORT_LOG_4_DRIVING_RECORDER || forceWriteLog)) {
            Log.i(DIDI_LOC_SDK, content);
            return;
        }
        if (SUPPORT_LOG_BAMAI_UNENCRYPT || sDefaultLogger == null) {
            sFileLogger.info("%s", content);
        } else {
            sDefaultLogger.debug(content);
        }
    }

    public static void slog(final String info) {
    }
}
