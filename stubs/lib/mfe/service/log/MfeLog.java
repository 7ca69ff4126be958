/* Stand-in for the MFE platform's log (outside code by this product's maker): to the Android log
 * under the caller's tag, the module's tag first in the message. */
package lib.mfe.service.log;

import android.util.Log;

public final class MfeLog {

    private MfeLog() {
    }

    public static void debug(String tag, String module, String msg) {
        Log.d(tag, module + ": " + msg);
    }

    public static void info(String tag, String module, String msg) {
        Log.i(tag, module + ": " + msg);
    }

    public static void warn(String tag, String module, String msg) {
        Log.w(tag, module + ": " + msg);
    }

    public static void error(String tag, String module, String msg, Throwable t) {
        Log.e(tag, module + ": " + msg, t);
    }
}
