/*
 * Routes module logging through one shared Logger named "dcep", each static method forwarding its
 * arguments to one level of it.
 */
package dcep.support;

import app.logging.Logger;
import app.logging.LoggerFactory;

public class DcepLogger {

    public static Logger LOG = LoggerFactory.getLogger("dcep");

    public static void logDebug(String format, Object... args) {
        LOG.debug(format, args);
    }

    public static void logError(String msg, Throwable e) {
        LOG.error(msg, e);
    }

    public static void logInfo(String format, Object... args) {
        LOG.info(format, args);
    }

    public static void logWarn(String format, Object... args) {
        LOG.warn(format, args);
    }
    
    public static void logVerbose(String format, Object... args) {
        LOG.verbose(format, args);
    }

    /**
     * The throwable is logged at verbose level, not error.
     */
    public static void logThrowable(String msg, Throwable e) {
        LOG.verbose(msg, e);
    }

    /**
     * Formatted messages from this method go to the error level.
     */
    public static void logFormatted(String format, Object... args) {
        LOG.error(format, args);
    }
}
