/*
 * Writes error and info messages to the Android log under the ParamKeys.SDK_NAME tag.
 */
package app.util2;

import android.util.Log;

public class OmegaLog {

    public static void logError(String msg) {
        Log.e(ParamKeys.SDK_NAME, msg);
    }


    public static void logInfo(String msg) {
        Log.i(ParamKeys.SDK_NAME, msg);
    }

}
