/* Stand-in for the pay library's main-thread helper (outside code by this product's maker): runs a
 * task on the main thread, later. */
package shared.common.pay.util.helper;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadUtil() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
