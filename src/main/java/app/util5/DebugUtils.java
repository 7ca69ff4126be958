/*
 * Reports whether bit 2 is set in the context's application flags.
 */
package app.util5;

import android.content.Context;

public abstract class DebugUtils {
    public static boolean isAppDebuggable(Context context) {
        return (context.getApplicationInfo().flags & 2) != 0;
    }
}
