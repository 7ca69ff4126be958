/*
 * Login listener that answers a JavaScript request once login ends, then unregisters itself from
 * the login manager. Success sends the user's phone, ticket, app version and uid, read from the
 * gateway singleton; cancel sends a fixed result.
 */
package app.hybrid.bridge;

import android.app.Activity;

import com.didi.unifylogin.listener.LoginListeners;
import com.garmetro.garvilix.hybrid.module.BusinessModule;

import app.gateway.AmGateway;
import sdk.hybrid.bridge.JsCallback2;
import login.api.LoginManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginCallback implements LoginListeners.LoginListener {
        public final BusinessModule module;
        public final JsCallback2 callback;

        public LoginCallback(final BusinessModule module, final JsCallback2 callback) {
            this.module = module;
            this.callback = callback;
        }

        @Override
        public void onSuccess(final Activity activity, final String s) {
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("phone", AmGateway.getInstance().getPhone());
            result.put("ticket", AmGateway.getInstance().getTicket());
            result.put("version", AmGateway.getInstance().getAppVersion());
            result.put("uid", AmGateway.getInstance().getUid());
            this.callback.onCallBack(new JSONObject(result));
            // Removing the listener after the reply makes it one-shot, so a later login cannot
            // call a callback that has already been answered.
            LoginManager.getInstance().removeLoginListener(this);
        }

        @Override
        public void onCancel() {
            Map<String, Object> result = new HashMap<String, Object>();
            // JavaScript tells cancel from success by this single "result" key, which the success
            // payload lacks.
            result.put("result", "cancelled");
            this.callback.onCallBack(new JSONObject(result));
            LoginManager.getInstance().removeLoginListener(this);
        }
}
