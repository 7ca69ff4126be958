/*
 * Static wrappers that send log calls to one logger named "hebe" from LoggerFactory, one method
 * per level, with format strings and arguments passed through unchanged.
 */
package app.util7;

import app.logging.Logger;
import app.logging.LoggerFactory;

public class HebeLogger {

    public static Logger logger = LoggerFactory.getLogger("hebe");

    public static void logVerbose(String format, Object... args) {
        logger.verbose(format, args);
    }

    public static void logDebug(String format, Object... args) {
        logger.debug(format, args);
    }

    public static void logInfo(String format, Object... args) {
        logger.info(format, args);
    }

    public static void logWarn(String format, Object... args) {
        logger.warn(format, args);
    }

    public static void logError(String format, Object... args) {
        logger.error(format, args);
    }

    public static void logException(String message, Throwable throwable) {
        logger.exception(message, throwable);
    }

    /**
     * Unlike logException, this sends the throwable through the error-level call.
     */
    public static void logThrowable(String message, Throwable throwable) {
        logger.error(message, throwable);
    }
}
