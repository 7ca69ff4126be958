/* Stand-in for the pay Hummer SDK's core under its short package name (outside code by this
 * product's maker; the name left as the code has it): the screens it runs for, set up with the
 * application (the pay pages' AppGlobals) and released when a screen ends. */
package f.e.i0;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import platform.rpc.setup.ContextInitializer;

public final class PayCore {

    private static final PayCore INSTANCE = new PayCore();
    private final List<Activity> screens = new ArrayList<>();

    public static PayCore getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (context instanceof Application) {
            ContextInitializer.init((Application) context);
        } else if (context instanceof Activity) {
            screens.add((Activity) context);
        }
    }

    /** Forgets the screens that have ended. */
    public synchronized void release() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).isFinishing() || screens.get(i).isDestroyed()) {
                screens.remove(i);
            }
        }
    }
}
