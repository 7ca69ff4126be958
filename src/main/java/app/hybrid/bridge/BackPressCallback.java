/*
 * Back-press listener for the web host that forwards each back press to a JavaScript callback as
 * an empty JSON object.
 */
package app.hybrid.bridge;

import com.garmetro.garvilix.hybrid.module.NavModule;

import sdk.hybrid.bridge.JsCallback2;

import org.json.JSONObject;

public class BackPressCallback implements WebViewHost.BackPressListener {

    public final NavModule navModule;
    public final JsCallback2 callback;

    public BackPressCallback(final NavModule navModule, final JsCallback2 callback) {
        this.navModule = navModule;
        this.callback = callback;
    }

    @Override
    public void onBackPressed() {
        // The empty object carries no data; the call itself is the signal.
        callback.onCallBack(new JSONObject());
    }
}
