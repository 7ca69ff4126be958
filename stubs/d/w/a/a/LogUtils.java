/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): its log
 * helper, writing to the Android log. Called members only. */
package d.w.a.a;

import android.util.Log;

public class LogUtils {
    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
