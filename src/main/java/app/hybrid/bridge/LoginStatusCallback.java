/*
 * Login result listener that reports success or failure to a JavaScript callback, with the same
 * user and device identity payload in both cases.
 */
package app.hybrid.bridge;

import com.didi.unifylogin.listener.LoginListeners;
import com.garmetro.garvilix.hybrid.module.BusinessModule;

import app.gateway.AmGateway;
import app.base.common.device.DeviceIdUtil;
import sdk.hybrid.bridge.JsCallback2;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginStatusCallback implements LoginListeners.LoginResultListener {

    public final BusinessModule module;
    public final JsCallback2 callback;

    public LoginStatusCallback(final BusinessModule module, final JsCallback2 callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final String s) {
        this.notifyLoginResult(true);
    }

    @Override
    public void onFail() {
        this.notifyLoginResult(false);
    }

    /**
     * Builds {"login_result", "success", "userInfo"}. Success gives login_result 0 and success
     * true, failure gives 1 and false, and userInfo holds phone, token, uuid, suuid, susig and
     * uid.
     */
    private void notifyLoginResult(final boolean b) {
        final JSONObject jsonObject = new JSONObject();
        final JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("phone", AmGateway.getInstance().getPhone());
            userInfo.put("token", AmGateway.getInstance().getToken());
            userInfo.put("uuid", DeviceIdUtil.getUuid());
            userInfo.put("suuid", DeviceIdUtil.getSuuid());
            userInfo.put("susig", DeviceIdUtil.getSusig());
            userInfo.put("uid", AmGateway.getInstance().getUid());
            if (b) {
                jsonObject.put("login_result", 0);
                jsonObject.put("success", true);
            }
            else {
                jsonObject.put("login_result", 1);
                jsonObject.put("success", false);
            }
            jsonObject.put("userInfo", userInfo);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        this.callback.onCallBack(jsonObject);
    }
}
