/* Stand-in for the pay SDK's entry under its short package name (outside code by this product's
 * maker; the name left as the code has it): set up with the application, the pay pages' AppGlobals. */
package f.e.q.c;

import android.app.Application;

import platform.rpc.setup.ContextInitializer;

public final class PaySdk {

    private PaySdk() {
    }

    public static void init(Application application) {
        ContextInitializer.init(application);
    }
}
