/*
 * Contract for a service that sends bridge calls and registers result callbacks.
 */
package app.bridge.api;

import android.content.Context;

public interface BridgeApi {
    void send(Context context, String method, BridgeCallback callback);
    void register(BridgeCallback callback);
}
