/* Stand-in for the base SDK's main-thread helper (outside code, kept under the name its callers
 * import): a(runnable) runs the runnable on the main thread, after what is queued there. */
package f.e.r0.g0;

import android.os.Handler;
import android.os.Looper;

public final class k0 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private k0() {
    }

    public static void a(Runnable runnable) {
        MAIN.post(runnable);
    }
}
