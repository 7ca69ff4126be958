/*
 * Static logging helpers with two paths. Console output goes through android.util.Log and is
 * written only while FeatureFlags.isEnabled() is true. File output is sent as
 * DownloadCallbackImpl.Builder messages and never checks the flag. logByType turns a LogType into
 * the file name that writeLogFile sends. Throwables become text through
 * SystemUtils.buildCrashReport with the app from BaseApplicationDelegate, so every throwable
 * method that builds a report needs that instance.
 */
package com.garvilix.cube.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;

import app.util5.SystemUtils;
import app.util5.TimeUtils;
import app.cube.base.log.DownloadCallbackImpl;
import app.common.util.FeatureFlags;

@SuppressWarnings("unused")
public final class XJLog {
    /**
     * Serves as the file name for the LOG type and as the message that replaces null content.
     */
    public static final String EMPTY = "";

    public static final String TAG = "cube-log";

    @NonNull
    public static String nullToEmpty(String str) {
        // Gives the Log calls a non-null message whatever the caller passes.
        return str == null ? EMPTY : str;
    }

    //region generical log
    public static void logWarn(@Nullable String content) {
        // When the flag is off, the call does nothing at all.
        if (FeatureFlags.isEnabled()) {
            Log.w(TAG, nullToEmpty(content));
        }
    }

    /**
     * The tag is passed through unchanged, null included.
     */
    public static void logWarnTag(@Nullable String tag, @Nullable String content) {
        if (FeatureFlags.isEnabled()) {
            Log.w(tag, nullToEmpty(content));
        }
    }

    public static void logDebug(@Nullable String content) {
        if (FeatureFlags.isEnabled()) {
            Log.d(TAG, nullToEmpty(content));
        }
    }

    public static void logDebugTag(@Nullable String tag, @Nullable String content) {
        if (FeatureFlags.isEnabled()) {
            Log.d(tag, nullToEmpty(content));
        }
    }

    public static void logInfo(@Nullable String content) {
        if (FeatureFlags.isEnabled()) {
            Log.i(TAG, nullToEmpty(content));
        }
    }

    /**
     * The crash report is appended right after the content with no separator, and it is built only
     * when the flag is on.
     */
    public static void logInfoWithThrowable(@Nullable String tag, @Nullable String content,
            @Nullable Throwable throwable) {
        if (FeatureFlags.isEnabled()) {
            Log.i(tag, nullToEmpty(content) + SystemUtils.buildCrashReport(
                    BaseApplicationDelegate.getInstance().getTheApp(), throwable));
        }
    }

    public static void logVerbose(@Nullable String content) {
        if (FeatureFlags.isEnabled()) {
            Log.v(TAG, nullToEmpty(content));
        }
    }

    public static void logVerboseTag(@Nullable String tag, @Nullable String content) {
        if (FeatureFlags.isEnabled()) {
            Log.v(tag, nullToEmpty(content));
        }
    }

    public static void logError(@Nullable String content) {
        if (FeatureFlags.isEnabled()) {
            Log.e(TAG, nullToEmpty(content));
        }
    }

    public static void logDebugWithThrowable(@Nullable String tag, @Nullable String content,
             @Nullable Throwable throwable) {
        if (FeatureFlags.isEnabled()) {
            Log.d(tag, nullToEmpty(content) + SystemUtils.buildCrashReport(
                    BaseApplicationDelegate.getInstance().getTheApp(), throwable));
        }
    }

    public static void logVerboseWithThrowable(@Nullable String tag, @Nullable String content,
                                             @Nullable Throwable throwable) {
        if (FeatureFlags.isEnabled()) {
            Log.v(tag, nullToEmpty(content) + SystemUtils.buildCrashReport(
                    BaseApplicationDelegate.getInstance().getTheApp(), throwable));
        }
    }

    public static void logWarnWithThrowable(@Nullable String tag, @Nullable String content,
                                               @Nullable Throwable throwable) {
        if (FeatureFlags.isEnabled()) {
            Log.w(tag, nullToEmpty(content) + SystemUtils.buildCrashReport(
                    BaseApplicationDelegate.getInstance().getTheApp(), throwable));
        }
    }

    public static void logErrorWithThrowable(@Nullable String tag, @Nullable String content,
             @Nullable Throwable throwable) {
        if (FeatureFlags.isEnabled()) {
            Log.e(tag, nullToEmpty(content) + SystemUtils.buildCrashReport(
                    BaseApplicationDelegate.getInstance().getTheApp(), throwable));
        }
    }

    /**
     * File path with the empty name; no flag check.
     */
    public static void logGeneral(@Nullable String content) {
        logByType(LogType.LOG, content);
    }

    public static void logGeneralThrowable(@Nullable Throwable throwable) {
        logByTypeThrowable(LogType.LOG, throwable);
    }

    /**
     * Uses plain concatenation, not nullToEmpty, so null content becomes "null @ " followed by the
     * report.
     */
    public static void logThrowableAsGeneral(@Nullable String content,
                                             @Nullable Throwable throwable) {
        logGeneral(content + " @ " + SystemUtils.buildCrashReport(
                BaseApplicationDelegate.getInstance().getTheApp(), throwable));
    }
    //endregion

    public static void logErrorTag(@Nullable String tag, @Nullable String content) {
        if (FeatureFlags.isEnabled()) {
            Log.e(tag, nullToEmpty(content));
        }
    }

    /**
     * Writes at info level through Log.i.
     */
    public static void logDebugTagPair(@Nullable String tag, @Nullable String content) {
        if (FeatureFlags.isEnabled()) {
            Log.i(tag, nullToEmpty(content));
        }
    }

    /**
     * Each constant maps to one file name in logByType.
     */
    public enum LogType {
        LOG, LOCATE, NETWORK, PUSH, SDK, TEST, RECORD, RECORD_SERVICE
    }

    public static void logByType(LogType type, @Nullable String content) {
        // Switching on a null type throws NullPointerException. The default branch sends any
        // constant without its own case to the empty name, the same as LOG.
        switch (type) {
            case LOG:
                writeLogFile(EMPTY, content);
                break;
            case LOCATE:
                writeLogFile("loc", content);
                break;
            case NETWORK:
                writeLogFile("net", content);
                break;
            case PUSH:
                writeLogFile("push", content);
                break;
            case SDK:
                writeLogFile("txsdk", content);
                break;
            case TEST:
                writeLogFile("test", content);
                break;
            case RECORD:
                writeLogFile("record", content);
                break;
            case RECORD_SERVICE:
                writeLogFile("record_service", content);
                break;
            default:
                writeLogFile(EMPTY, content);
                break;
        }
    }

    public static void logByTypeThrowable(LogType type, @Nullable Throwable throwable) {
        // A null throwable writes nothing, while logThrowableAsGeneral still writes its content.
        if (throwable == null) {
            return;
        }

        logByType(type, SystemUtils.buildCrashReport(
                BaseApplicationDelegate.getInstance().getTheApp(), throwable));
    }

    public static void logLogin(@Nullable String content) {
        // Eight-digit day stamp, so one login file name applies per device per day.
        final String time = TimeUtils.formatDate(TimeUtils.nowMillis(), "yyyyMMdd");
        String fileName;
        // TextUtils.isEmpty is true for null as well, so a missing IMEI falls back to the fixed
        // name "login". Otherwise the name takes the form IMEI + "_login_" + day.
        if (!TextUtils.isEmpty(SystemUtil.getIMEI())) {
            fileName = SystemUtil.getIMEI() + "_login_" + time;
        } else {
            fileName = "login";
        }
        // Sent with builder kind 3, not through writeLogFile, so it never goes through LogType.
        new DownloadCallbackImpl.Builder(3)
                .put("fileName", fileName)
                .put("log", content)
                .send();
    }

    public static void logPush(@Nullable String content) {
        logByType(LogType.PUSH, content);
    }

    public static void logRecord(@Nullable String content) {
        logByType(LogType.RECORD, content);
    }

    /**
     * Two separate writes to the same type: the content first, then the report. A null throwable
     * skips only the second.
     */
    public static void logRecordWithThrowable(@Nullable String content,
                                              @Nullable Throwable throwable) {
        logByType(LogType.RECORD, content);
        logByTypeThrowable(LogType.RECORD, throwable);
    }

    public static void logRecordService(@Nullable String content) {
        logByType(LogType.RECORD_SERVICE, content);
    }

    public static void logRecordServiceWithThrowable(@Nullable String content,
                                                     @Nullable Throwable throwable) {
        logByType(LogType.RECORD_SERVICE, content);
        logByTypeThrowable(LogType.RECORD_SERVICE, throwable);
    }

    public static void logLocate(@Nullable String content) {
        logByType(LogType.LOCATE, content);
    }

    public static void logLocateThrowable(@Nullable Throwable throwable) {
        logByTypeThrowable(LogType.LOCATE, throwable);
    }

    public static void logTest(@Nullable String content) {
        logByType(LogType.TEST, content);
    }

    /**
     * Despite its name, this writes to the LOCATE file path and not through Log.e, and it is not
     * gated by the flag.
     */
    public static void logThrowableAsError(@Nullable String content,
                                           @Nullable Throwable throwable) {
        logLocate(content + " @ " + SystemUtils.buildCrashReport(
                BaseApplicationDelegate.getInstance().getTheApp(), throwable));
    }

    /**
     * Kind 1 with no fields.
     */
    public static void flushLogs() {
        new DownloadCallbackImpl.Builder(1).send();
    }

    /**
     * Both values are put as given, so either may be null; every LogType path ends here with kind
     * 2.
     */
    public static void writeLogFile(@Nullable String fileName, @Nullable String log) {
        new DownloadCallbackImpl.Builder(2)
                .put("fileName", fileName)
                .put("log", log)
                .send();
    }

    /**
     * Kind 4 with the old and new file names.
     */
    public static void renameLogFile(String originalName, String newName) {
        new DownloadCallbackImpl.Builder(4)
                .put("originalFileName", originalName)
                .put("newFileName", newName)
                .send();
    }


}
