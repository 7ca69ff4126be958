// Stand-in for the foundation SDK's log helper (outside code, not served): a line to the Android log.
package lib.foundation.base.app.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String msg) {
        Log.d("LogUtil", String.valueOf(msg));
    }
}
