/*
 * Lazily created singleton in front of a BridgeApi that ServiceLocator supplies once, at
 * construction. send and register forward to that service, and silently do nothing when no
 * implementation was found.
 */
package app.bridge.api;

import android.content.Context;

import app.pay.sdk.base.util.ServiceLocator;

public class BridgeManager {

    public BridgeApi api;

    /**
     * Holder idiom: the JVM creates INSTANCE only when getInstance first touches this nested
     * class, and creates it once.
     */
    private static class BridgeManagerHolder {
        public static final BridgeManager INSTANCE = new BridgeManager();

        public static BridgeManager getInstance() {
            return INSTANCE;
        }
    }

    public static BridgeManager getInstance() {
        return BridgeManagerHolder.getInstance();
    }

    public BridgeManager() {
        // The lookup runs only here, so a service registered later is not seen unless api is
        // reassigned.
        api = ServiceLocator.getInstance().getService(BridgeApi.class);
    }

    public void send(final Context context, String method, BridgeCallback callback) {
        if (api != null) {
            api.send(context, method, callback);
        }
    }

    public void register(BridgeCallback callback) {
        if (api != null) {
            api.register(callback);
        }
    }
}
