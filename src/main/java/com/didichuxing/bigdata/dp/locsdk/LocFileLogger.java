/*
 * Formats lines as time, level and message, then posts each write to a background HandlerThread,
 * which appends it to a dated file under mLogPath. init must create the handler and setLogPath
 * must supply a directory first; until both are done, or after destroy, writes are dropped
 * silently. Each write opens, appends to and closes the file, so nothing stays open between lines.
 * Calling init again after destroy starts a fresh thread.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.fingerprint.upload.FilePrefixProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * A file logger that writes plain-text log lines into a daily file.
 */
public class LocFileLogger {

    /**
     * SimpleDateFormat is not thread-safe, so formatLog locks LOG_DATE_FORMAT, while
     * FILE_DATE_FORMAT is used only inside runnables posted to the logger thread.
     */
    public static final SimpleDateFormat LOG_DATE_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
    public static final SimpleDateFormat FILE_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

    public Context mContext;
    public Handler mFileLoggerHandler = null;
    public File mLogPath;

    /**
     * Returns null when level or fmt is null or when formatting throws, for example on a bad
     * format string; otherwise it returns text such as "12:03:04.567 I/message".
     */
    public static String formatLog(final String level, final String fmt, final Object ... args) {
        try {
            if (level == null || fmt == null) {
                return null;
            }
            String time;
            synchronized (LOG_DATE_FORMAT) {
                time = LOG_DATE_FORMAT.format(new Date());
            }
            return time + " " +
                    level + "/" + String.format(Locale.getDefault(), fmt, args);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Fields are copied to locals so the posted runnable works on one consistent snapshot, even if
     * destroy later clears the handler field.
     */
    private void writeLog(final String log) {
        final Context context = mContext;
        final Handler fileLoggerHandler = mFileLoggerHandler;
        final File logPath = mLogPath;
        if (context == null || fileLoggerHandler == null || logPath == null) {
            return;
        }
        fileLoggerHandler.post(new Runnable() {
            @Override
            public void run() {
                FileOutputStream outputStream = null;
                try {
                    // The mkdirs result is ignored; if the directory cannot be made, opening the
                    // file throws and the catch below drops the line.
                    if (!logPath.exists()) {
                        logPath.mkdirs();
                    }
                    // The date is taken at each write, so lines after local midnight go to a new
                    // file.
                    String locSDKLogFile = FilePrefixProvider.getPrefix(context) + "_locsdk_" + FILE_DATE_FORMAT.format(new Date()) + ".txt";
                    // Append mode keeps earlier lines of the same day; a null log makes write
                    // throw after the file is opened, so nothing is written for it.
                    outputStream = new FileOutputStream(new File(logPath, locSDKLogFile), true);
                    OutputStreamWriter writer = new OutputStreamWriter(outputStream, Charset.forName("UTF-8"));
                    writer.write(log);
                    writer.write("\n");
                    writer.flush();
                    writer.close();
                } catch (Exception ex) {
                    // ignore
                }finally {
                    try {
                        if (outputStream != null) {
                            // Closing the writer also closes this stream; the second close covers
                            // failures that happen before writer.close runs.
                            outputStream.close();
                        }
                    } catch (Exception ex) {
                        // ignore
                    }
                }
            }
        });
    }

    public void destroy() {
        if (mFileLoggerHandler != null) {
            // Pending writes are discarded rather than flushed, then the thread's looper stops.
            mFileLoggerHandler.removeCallbacksAndMessages(null);
            mFileLoggerHandler.getLooper().quit();
            mFileLoggerHandler = null;
        }
    }

    public void error(final String fmt, final Object ... args) {
        String log = formatLog("E", fmt, args);
        writeLog(log);
    }

    public void info(final String fmt, final Object ... args) {
        String log = formatLog("I", fmt, args);
        writeLog(log);
    }

    /**
     * The context must be non-null. Only the application context is kept, and a repeated init
     * reuses the existing thread.
     */
    public void init(final Context context) {
        mContext = context.getApplicationContext();
        if (mFileLoggerHandler == null) {
            HandlerThread handlerThread = new HandlerThread("LocSDKFileLoggerThread");
            handlerThread.start();
            mFileLoggerHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Read on every write, so it may be set before or after init and changed at any time.
     */
    public void setLogPath(final File logPath) {
        mLogPath = logPath;
    }

    public void warn(final String fmt, final Object ... args) {
        String log = formatLog("W", fmt, args);
        writeLog(log);
    }
}
