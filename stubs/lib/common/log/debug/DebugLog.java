/* Stand-in for the maker's debug log (outside code that can't be had) under the name the driving
 * box uses: prefix(text) gives a logger that writes each line after that text to the Android log.
 * Called members only. */
package lib.common.log.debug;

import android.util.Log;

public final class DebugLog {
    private final String prefix;

    private DebugLog(String prefix) {
        this.prefix = prefix;
    }

    public static DebugLog prefix(String prefix) {
        return new DebugLog(prefix == null ? "" : prefix);
    }

    public void log(String msg) {
        Log.d("DebugLog", prefix + msg);
    }
}
