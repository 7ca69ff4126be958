package com.didi.sdk.logging.file;

import app.cube.base.log.DownloadCallbackImpl;

/**
 * The log SDK's own file log: each line goes, with its time, to the file "catchlog" of the app's
 * log folder through the log file writer, where the catch-log uploads find it.
 */
public final class FileLogger {
    public static final String FILE_NAME = "catchlog";

    private FileLogger() {}

    public static void log(String msg) {
        new DownloadCallbackImpl.Builder(2)
                .put("fileName", FILE_NAME)
                .put("log", System.currentTimeMillis() + " " + msg)
                .send();
    }
}
