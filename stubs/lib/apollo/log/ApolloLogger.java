/* Stand-in for the remote-config SDK's logger (outside code): lines to the Android log, tag Apollo. */
package lib.apollo.log;

import android.util.Log;

public final class ApolloLogger {
    public static final String TAG = "Apollo";

    private ApolloLogger() {}

    public static void log(String line) {
        Log.i(TAG, line);
    }
}
