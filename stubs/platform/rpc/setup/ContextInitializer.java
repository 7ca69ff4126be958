/* Stand-in for the pay platform's RPC set-up (outside code by this product's maker): the
 * application the pay pages and their requests run with (AppGlobals). */
package platform.rpc.setup;

import android.app.Application;

import shared.common.engine.AppGlobals;

public final class ContextInitializer {

    private ContextInitializer() {
    }

    public static void init(Application application) {
        AppGlobals.application = application;
        AppGlobals.appContext = application;
    }
}
