/*
 * Logout listener that tells a JavaScript callback the logout succeeded, sending a fixed "result"
 * message, and then removes itself from the login manager.
 */
package app.hybrid.bridge;

import com.didi.unifylogin.listener.LoginListeners;
import com.garmetro.garvilix.hybrid.module.BusinessModule;

import sdk.hybrid.bridge.JsCallback2;
import login.api.LoginManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogoutCallback implements LoginListeners.LoginOutListener {

    public final BusinessModule module;
    public final JsCallback2 callback;

    public LogoutCallback(final BusinessModule module, final JsCallback2 callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("result", "logout success");
        this.callback.onCallBack(new JSONObject(result));
        // Unregistering after the reply makes the listener one-shot, so later logouts do not reach
        // a callback that has already been answered.
        LoginManager.getInstance().removeLoginOutListener(this);
    }
}
