/*
 * Handles urls with the cxyx web router prefix. open stores the context, url and callback,
 * registers a RefreshReceiver on this app's LocalBroadcastManager, then asks Router to start the
 * url. The receiver removes itself after its first broadcast. destroy, which RouteStack.pop calls,
 * also removes it if it is still held.
 */
package app.launcher.route;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

import sdk.router.api.Router;

/**
 * Opens the url through Router and reports back only when a local refresh broadcast arrives.
 */
public class CxyxWebRoute implements RouteHandler {

    public Context context;
    public String url;
    public RouteCallback callback;
    /**
     * Kept so destroy can unregister the same instance, then nulled so a second destroy does
     * nothing.
     */
    public RefreshReceiver receiver;

    @Override
    public void open(@NonNull Context context, @NonNull String url, Map<String, Object> params, RouteCallback callback) {
        this.url = url;
        this.context = context;
        this.callback = callback;
        // Registered before Router starts the page, so a broadcast the page sends early still
        // reaches it.
        registerRefreshReceiver();
        Router.request(url).start(context);
    }

    @Override
    public String getUrl() {
        return url;
    }

    private void registerRefreshReceiver() {
        receiver = new RefreshReceiver(callback);
        IntentFilter refreshFilter = new IntentFilter("didipaybase_cxyx_action_refresh");
        // Local broadcasts stay inside this app, and only intents with this one action reach the
        // receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, refreshFilter);
    }

    @Override
    public void destroy() {
        if (receiver != null && context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }

    }

    static class RefreshReceiver extends BroadcastReceiver {
        /**
         * Holds the caller's callback directly, so delivery does not depend on the route's own
         * fields.
         */
        public RouteCallback callback;

        public RefreshReceiver(RouteCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns before unregistering, so a null argument leaves the receiver registered.
            if (context == null || intent == null) {
                return;
            }
            // Only the extra "1" counts. For example, refresh="1" calls back with (true,
            // {refresh=1}), while "0" or a missing extra produces no callback at all.
            String json = intent.getStringExtra("refresh");
            if (!TextUtils.isEmpty(json) && "1".equals(json)) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("refresh", 1);
                if (callback != null) {
                    callback.onResult(true, params);
                }
            }
            // Unregisters after any broadcast that passed the null check, matched or not, so each
            // receiver calls back at most once.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    }
}
