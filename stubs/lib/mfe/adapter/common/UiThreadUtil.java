/* Stand-in for the MFE adapter's main-thread helper (outside code by this product's maker). */
package lib.mfe.adapter.common;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiThreadUtil() {
    }

    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
