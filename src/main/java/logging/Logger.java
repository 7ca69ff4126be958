/*
 * Wraps a logger from app.logging.LoggerFactory that is always obtained under the fixed TAG. Each
 * instance can carry its own message prefix. When the prefix is non-empty, every method sends
 * prefix + "-->" + msg; otherwise it sends msg unchanged. bundleToString is a static helper that
 * turns a Bundle into one line of text for log messages.
 */
package logging;

import android.os.Bundle;

import app.logging.LoggerFactory;

public class Logger {

    public static final String TAG = "VelsaZa";

    public String tagPrefix = "";

    public app.logging.Logger logger;

    /**
     * The prefix changes only the message text, never the tag. For example, prefix "Net" and msg
     * "ok" log "Net-->ok".
     */
    public Logger(String tagPre) {
        tagPrefix = tagPre;
        logger = LoggerFactory.getLogger(TAG);
    }


    public static final Logger create() {
        return new Logger("");
    }

    public static final Logger create(String tag) {
        return new Logger(tag);
    }

    public void error(String msg, Throwable e) {
        if (tagPrefix.length() > 0) logger.error(tagPrefix + "-->" + msg, e);
        else logger.error(msg, e);

    }

    public void debug(String msg) {
        if (tagPrefix.length() > 0) logger.debug(tagPrefix + "-->" + msg);
        else logger.debug(msg);

    }

    public void info(String msg) {
        if (tagPrefix.length() > 0) logger.info(tagPrefix + "-->" + msg, new Object[0]);
        else logger.info(msg, new Object[0]);

    }

    public void warn(String msg) {
        if (tagPrefix.length() > 0) logger.warn(tagPrefix + "-->" + msg);
        else logger.warn(msg);

    }

    public void error(String msg) {
        if (tagPrefix.length() > 0) logger.error(tagPrefix + "-->" + msg);
        else logger.error(msg);
    }

    public void warn(String msg, Throwable e) {
        if (tagPrefix.length() > 0) logger.warn(tagPrefix + "-->" + msg, e);
        else logger.warn(msg, e);
    }


    /**
     * Appends each entry as "key = value" with no separator between entries, in keySet order, so
     * {a=1, b=2} can give "a = 1b = 2". A null or empty bundle gives "".
     */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null || bundle.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (String key : bundle.keySet()) {
            sb.append(key).append(" = ").append(bundle.get(key));
        }

        return sb.toString();
    }
}
