/*
 * Thin layer over XJLog: each instance method maps a level (verbose, debug, info, warn, error,
 * trace, notice, fatal) and an optional tag and Throwable onto one XJLog call. The Traced variants
 * make that call and then tracePlain. A shared instance comes from getInstance, while the static
 * logStatus and logRecord methods need no instance. The class keeps no state, so calls may come in
 * any order and from any instance.
 */
package app.common.util;

import com.garvilix.cube.log.XJLog;

/**
 * 提供不同级别的日志输出能力及相关操作
 *
 * Methods ending in "Traced" also write the message to the general log.
 */
public final class Logger {

    public static final String TAG_DRIVER = "Driver";
    public static final String TAG_LOGIN = "login";

    private static final class LoggerHolder {

        /**
         * Created when LoggerHolder is first initialized, which happens on the first getInstance
         * call; JVM class initialization runs this once even with concurrent callers.
         */
        public static final Logger INSTANCE = new Logger();

        public LoggerHolder() {}
    }

    public static final Logger getInstance() {
        return LoggerHolder.INSTANCE;
    }

    /**
     * Public, so new Logger() also works; since Logger has no fields, any instance behaves the
     * same as the shared one.
     */
    public Logger() {}

    public void verbose(String msg) {
        XJLog.logVerbose(msg);
    }

    public void verbose(String tag, String msg) {
        XJLog.logVerboseTag(tag, msg);
    }

    /**
     * Debug Level
     *
     * @param msg 要记录的 Log
     */
    public void debug(String msg) {
        XJLog.logDebug(msg);
    }

    /**
     * Logs at the level first and then to the general log; only msg reaches the general log.
     */
    public void debugTraced(String msg) {
        debug(msg);
        tracePlain(msg);
    }

    /**
     * Debug Level，在 Tag 对应的 Logger 中打印
     *
     * @param tag Logger 标志
     * @param msg 要记录的 Log
     */
    public void debug(String tag, String msg) {
        XJLog.logDebugTag(tag, msg);
    }

    public void debugTraced(String tag, String msg) {
        debug(tag, msg);
        tracePlain(msg);
    }

    public void debug(String tag, String msg, Throwable t) {
        XJLog.logDebugWithThrowable(tag, msg, t);
    }

    /** The form the image helpers call: debugTraced(tag, msg, t). */
    public void debugTaggedThrowableTraced(String tag, String msg, Throwable t) {
        // Forwards its arguments unchanged to debugTraced(tag, msg, t).
        debugTraced(tag, msg, t);
    }

    public void debugTraced(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
        // The Throwable and tag go only to the level log; the general log gets msg alone.
        tracePlain(msg);
    }

    public void debugWithThrowable(String msg, Throwable t) {
        // Untagged Throwable forms log under XJLog.TAG.
        XJLog.logDebugWithThrowable(XJLog.TAG, msg, t);
    }

    public void debugThrowable(Throwable t) {
        // Passes null as the message, so the Throwable is the only content handed to XJLog.
        XJLog.logDebugWithThrowable(XJLog.TAG, null, t);
    }

    /**
     * Info Level
     *
     * @param msg 要记录的 Log
     */
    public void info(String msg) {
        XJLog.logInfo(msg);
    }

    public void infoTraced(String msg) {
        info(msg);
        tracePlain(msg);
    }

    /**
     * Info Level，在 Tag 对应的 Logger 中打印
     *
     * @param tag Logger 标志
     * @param msg 要记录的 Log
     */
    public void info(String tag, String msg) {
        XJLog.logDebugTagPair(tag, msg);
    }

    public void infoTraced(String tag, String msg) {
        info(tag, msg);
        tracePlain(msg);
    }

    public void info(String tag, String msg, Throwable t) {
        XJLog.logInfoWithThrowable(tag, msg, t);
    }

    public void infoTraced(String tag, String msg, Throwable t) {
        info(tag, msg, t);
        tracePlain(msg);
    }

    public void infoWithThrowable(String msg, Throwable t) {
        XJLog.logInfoWithThrowable(XJLog.TAG, msg, t);
    }

    public void infoThrowable(Throwable t) {
        XJLog.logInfoWithThrowable(XJLog.TAG, null, t);
    }

    /**
     * Warning Level
     *
     * @param msg 要记录的 Log
     */
    public void warn(String msg) {
        XJLog.logWarn(msg);
    }

    public void warnTraced(String msg) {
        warn(msg);
        tracePlain(msg);
    }

    public void warn(String tag, String msg) {
        XJLog.logWarnTag(tag, msg);
    }

    /** The form the image helpers call: warn(tag, msg). */
    public void warnTagged(String tag, String msg) {
        warn(tag, msg);
    }

    public void warnTraced(String tag, String msg) {
        warn(tag, msg);
        tracePlain(msg);
    }

    public void warn(String tag, String msg, Throwable t) {
        XJLog.logWarnWithThrowable(tag, msg, t);
    }

    public void warnTraced(String tag, String msg, Throwable t) {
        warn(tag, msg, t);
        tracePlain(msg);
    }

    /**
     * Error Level
     *
     * @param msg 要记录的 Log
     */
    public void error(String msg) {
        XJLog.logError(msg);
    }

    public void errorTraced(String msg) {
        error(msg);
        tracePlain(msg);
    }

    public void error(String tag, String msg) {
        XJLog.logErrorTag(tag, msg);
    }

    public void errorTraced(String tag, String msg) {
        error(tag, msg);
        tracePlain(msg);
    }

    public void error(String tag, String msg, Throwable t) {
        XJLog.logErrorWithThrowable(tag, msg, t);
    }

    public void errorTraced(String tag, String msg, Throwable t) {
        error(tag, msg, t);
        tracePlain(msg);
    }

    public void trace(String tag, String msg) {
        // Trace uses the same XJLog call as verbose(tag, msg), so XJLog receives both at one
        // level.
        XJLog.logVerboseTag(tag, msg);
    }

    public void traceTraced(String tag, String msg) {
        trace(tag, msg);
        tracePlain(msg);
    }

    public void trace(String tag, String msg, Throwable t) {
        XJLog.logVerboseWithThrowable(tag, msg, t);
    }

    public void traceTraced(String tag, String msg, Throwable t) {
        trace(tag, msg, t);
        tracePlain(msg);
    }

    public void notice(String msg) {
        // Uses the same XJLog call as info(msg), so XJLog cannot tell notice from info.
        XJLog.logInfo(msg);
    }

    public void noticeTraced(String msg) {
        notice(msg);
        tracePlain(msg);
    }

    /**
     * Fatal Level
     *
     * @param msg 要记录的 Log
     */
    public void fatal(String msg) {
        // fatal, wtf and assertion all call XJLog.logError, exactly like error(msg).
        XJLog.logError(msg);
    }

    public void wtf(String msg) {
        XJLog.logError(msg);
    }

    public void assertion(String msg) {
        XJLog.logError(msg);
    }

    public void tracePlain(String msg) {
        XJLog.logGeneral(msg);
    }

    public static void logStatus(String msg) {
        // Static and outside the level methods, so it has no Traced counterpart and skips the
        // general log.
        XJLog.logRecordService(msg);
    }

    public static void logStatusWithThrowable(String msg, Throwable t) {
        XJLog.logRecordServiceWithThrowable(msg, t);
    }

    public static void logRecord(String msg) {
        // Goes to XJLog.logRecord, a call separate from the record-service one used by logStatus.
        XJLog.logRecord(msg);
    }

    public static void logRecordWithThrowable(String msg, Throwable t) {
        XJLog.logRecordWithThrowable(msg, t);
    }

    public void flush() {
        // Delegates to XJLog.flushLogs; Logger itself holds nothing to flush.
        XJLog.flushLogs();
    }
}
