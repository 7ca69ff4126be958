/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): its log
 * helper, writing to the Android log. Called members only. */
package lib.dbox.ble.util;

import android.util.Log;

public class LogUtil {
    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
