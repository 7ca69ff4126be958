/*
 * Adds a per-instance tag in front of messages sent to one static logging delegate named
 * "NLogger". create() gives an untagged instance and withTag sets the tag. Each of the four level
 * methods checks the tag on every call, so a later change to tag affects the messages that follow.
 */
package app.account;

import android.text.TextUtils;


/**
 * Prefixes messages with "===tag=== " when a tag is set.
 */
public class Logger {

    public static final String TAG = "NLogger";
    /**
     * Static, so every instance writes through the same delegate and only the tag differs per
     * instance.
     */
    public static app.logging.Logger delegate = app.logging.LoggerFactory.getLogger(TAG);
    public String tag;

    public static Logger create() {
        return new Logger();
    }

    public static Logger withTag(String tag) {
        Logger holder = new Logger();
        holder.tag = tag;
        return holder;
    }

    public void verbose(String message) {
        // TextUtils.isEmpty treats null and "" alike, so create()'s null tag logs the bare
        // message, while withTag("Init") turns "ok" into "===Init=== ok".
        if (TextUtils.isEmpty(tag)) {
            delegate.verbose(message);
        } else {
            delegate.verbose("===" + tag + "=== " + message);
        }
    }

    public void debug(String message) {
        if (TextUtils.isEmpty(tag)) {
            delegate.debug(message);
        } else {
            delegate.debug("===" + tag + "=== " + message);
        }
    }

    public void error(String message) {
        if (TextUtils.isEmpty(tag)) {
            delegate.error(message, new Object[0]);
        } else {
            delegate.error("===" + tag + "=== " + message, new Object[0]);
        }
    }

    public void warn(String message) {
        if (TextUtils.isEmpty(tag)) {
            delegate.warn(message);
        } else {
            delegate.warn("===" + tag + "=== " + message);
        }
    }
}
