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

    private void notifyLoginResult(final boolean b) {
        final JSONObject jsonObject = new JSONObject();
        final JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("phone", AmGateway.getInstance().getPhone());
            jsonObject2.put("token", AmGateway.getInstance().getToken());
            jsonObject2.put("uuid", DeviceIdUtil.getUuid());
            jsonObject2.put("suuid", DeviceIdUtil.getSuuid());
            jsonObject2.put("susig", DeviceIdUtil.getSusig());
            jsonObject2.put("uid", AmGateway.getInstance().getUid());
            if (b) {
                jsonObject.put("login_result", 0);
                jsonObject.put("success", true);
            }
            else {
                jsonObject.put("login_result", 1);
                jsonObject.put("success", false);
            }
            jsonObject.put("userInfo", jsonObject2);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        this.callback.onCallBack(jsonObject);
    }
}
