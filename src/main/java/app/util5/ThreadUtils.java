/*
 * Tells whether the calling thread runs the main looper, by comparing its own Looper with the main
 * one.
 */
package app.util5;

import android.os.Looper;

public final class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
