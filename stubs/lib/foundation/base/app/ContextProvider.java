/* Stand-in for the foundation SDK's context holder (outside code by this product's maker): the
 * application's context, as the app's process globals hold it. */
package lib.foundation.base.app;

import android.content.Context;

import shared.common.engine.AppGlobals;

public final class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    private ContextProvider() {
    }

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppGlobals.appContext;
    }
}
