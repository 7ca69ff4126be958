/*
 * Logger that writes each message twice: to Android logcat at the matching priority and to a
 * LoggerFactory logger named "Ultron". Every level method builds its text with formatMessage.
 */
package app.ultron.impl

import app.logging.LoggerFactory
import app.logging.Logger
class LogcatLogger(level: Int) : Logger(level) {
    /**
     * Secondary sink shared by every level method; it has no verbose call, so verbose messages
     * reach it through debug.
     */
    private val logger = LoggerFactory.getLogger("Ultron")

    override fun verbose(tag: String, msg: String, vararg throwables: Throwable) {
        android.util.Log.println(android.util.Log.VERBOSE, tag, formatMessage(throwables, msg))
        logger.debug(formatMessage(throwables, msg))
    }

    override fun debug(tag: String, msg: String, vararg throwables: Throwable) {
        android.util.Log.println(android.util.Log.DEBUG, tag, formatMessage(throwables, msg))
        logger.debug(formatMessage(throwables, msg))
    }

    override fun info(tag: String, msg: String, vararg throwables: Throwable) {
        android.util.Log.println(android.util.Log.INFO, tag, formatMessage(throwables, msg))
        logger.info(formatMessage(throwables, msg))
    }

    override fun warn(tag: String, msg: String, vararg throwables: Throwable) {
        android.util.Log.println(android.util.Log.WARN, tag, formatMessage(throwables, msg))
        logger.warn(formatMessage(throwables, msg))
    }

    override fun error(tag: String, msg: String, vararg throwables: Throwable) {
        android.util.Log.println(android.util.Log.ERROR, tag, formatMessage(throwables, msg))
        logger.error(formatMessage(throwables, msg))
    }

    /**
     * Only the first throwable is used. For example, msg "x" with two throwables yields "x error:"
     * plus the first one's stack trace, and the second is dropped. With no throwables, msg is
     * returned unchanged.
     */
    private fun formatMessage(tr: Array<out Throwable>, msg: String): String {
        return if (tr.isNotEmpty()) {
            msg + " error:" + android.util.Log.getStackTraceString(tr[0])
        } else msg
    }
}
