/*
 * The logging SDK's helper under the name PayModule imports (outside code): a failure with its
 * exception to the app's log (app.logging), under the caller's tag.
 */
package app.logging.core.api;

import app.logging.LoggerFactory;

public final class LogHelper {
    private static final LogHelper INSTANCE = new LogHelper();

    private LogHelper() {
    }

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message, Throwable throwable) {
        LoggerFactory.getLogger(tag).error(message, throwable);
    }
}
