/*
 * Builds form parameter maps for each sign request and sends them through a SignRpcApi client. The
 * constructor takes the base URL from BaseUrlProvider, falling back to DEFAULT_BASE_URL when it is
 * empty, and creates the client once. Every request starts from CommonParamsUtil.getCommonParams
 * for the stored context. sign, cancelSign and pollSignStatus copy selected auth fields into a new
 * map and add optional keys only when they are set. querySignStatus instead sends the common map
 * itself after removing its location and city keys.
 */
package paymethod.sign.server;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;

import platform.core.payment.base.config.BaseUrlProvider;
import base.util.CommonParamsUtil;
import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

public class SignServiceImpl implements SignServiceApi {
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_SIGN_SCENE = "sign_scene";
    public static final String KEY_BIND_TYPE = "bind_type";
    public static final String KEY_ACTION_TYPE = "action_type";
    public static final String KEY_SIGN_SCENE_ALT = "sign_scene";
    public static final String KEY_SIGN_CHANNEL_APPID = "sign_channel_appid";
    public static final String KEY_RETURN_URL = "return_url";
    public static final String KEY_POLLING_TIMES = "polling_times";
    public static final String DEFAULT_BASE_URL = "https://pay.example";

    public SignRpcApi rpcApi;
    public Context context;

    public SignServiceImpl(Context context) {
        this.context = context;
        String url = BaseUrlProvider.getBaseUrl(context);
        // TextUtils.isEmpty is true for both null and empty, so either one falls back to
        // DEFAULT_BASE_URL.
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_BASE_URL;
        }

        // Created once per instance; all four requests share this client and its base URL.
        rpcApi = new ServiceFactory(context).create(SignRpcApi.class, url);
    }

    private HashMap<String, Object> getCommonParams() {
        return CommonParamsUtil.getCommonParams(context);
    }


    /**
     * A null or empty map returns at once; otherwise lat is removed if present. removeLng and
     * removeCityId follow the same rule for their own key.
     */
    public static void removeLat(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        if (params.containsKey("lat")) {
            params.remove("lat");
        }
    }

    public static void removeLng(Map<String, Object> commonParams) {
        if (commonParams == null || commonParams.isEmpty()) {
            return;
        }
        if (commonParams.containsKey("lng")) {
            commonParams.remove("lng");
        }
    }

    public static void removeCityId(Map<String, Object> commonParams) {
        if (commonParams == null || commonParams.isEmpty()) {
            return;
        }
        if (commonParams.containsKey("city_id")) {
            commonParams.remove("city_id");
        }
    }

    @Override
    public void sign(int channelId, int type, String appId, String url,
                     String scene, RpcService.RpcCallback<SignResult> callback) {
        HashMap<String, Object> commonParams = this.getCommonParams();
        Map<String, Object> params = new HashMap<>();
        // Only token, suuid, sig and appversion are copied from the common params, so other common
        // fields are not sent. A key missing from the common params is stored as null.
        params.put("token", commonParams.get("token"));
        params.put("suuid", commonParams.get("suuid"));
        params.put("sig", commonParams.get("sig"));
        params.put("appversion", commonParams.get("appversion"));
        params.put(KEY_BIND_TYPE, type);
        params.put(KEY_CHANNEL_ID, channelId);

        // Optional fields are added only when non-empty. For example, appId null with url set
        // gives a map that has return_url but no sign_channel_appid.
        if (!TextUtils.isEmpty(scene)) {
            params.put(KEY_SIGN_SCENE, scene);
        }
        if (!TextUtils.isEmpty(appId)) {
            params.put(KEY_SIGN_CHANNEL_APPID, appId);
        }
        if (!TextUtils.isEmpty(url)) {
            params.put(KEY_RETURN_URL, url);
        }

        rpcApi.withholdSign(params, callback);
    }

    @Override
    public void cancelSign(int type, int channelId, String scene, RpcService.RpcCallback<SignCancelResult> callback) {
        HashMap<String, Object> commonParams = this.getCommonParams();
        Map<String, Object> params = new HashMap<>();
        params.put("token", commonParams.get("token"));
        params.put("suuid", commonParams.get("suuid"));
        params.put("sig", commonParams.get("sig"));
        params.put("appversion", commonParams.get("appversion"));
        // The first parameter, named type, is sent as channel_id, and the second, named channelId,
        // is sent as action_type.
        params.put(KEY_CHANNEL_ID, type);

        // Zero or negative values leave action_type out. For example, 0 sends no action_type,
        // while 2 sends action_type=2.
        if (channelId > 0) {
            params.put(KEY_ACTION_TYPE, channelId);
        }

        if (!TextUtils.isEmpty(scene)) {
            params.put(KEY_SIGN_SCENE, scene);
        }

        rpcApi.withholdCancel(params, callback);
    }

    @Override
    public void pollSignStatus(int channelId, int times, int actionType, String scene,
                               RpcService.RpcCallback<SignStatus> callback) {
        HashMap<String, Object> commonParams = this.getCommonParams();
        Map<String, Object> params = new HashMap<>();
        // Unlike sign and cancelSign, this request does not copy suuid.
        params.put("token", commonParams.get("token"));
        params.put("sig", commonParams.get("sig"));
        params.put("appversion", commonParams.get("appversion"));
        params.put(KEY_CHANNEL_ID, channelId);
        // polling_times is sent on every call, even when it is zero.
        params.put(KEY_POLLING_TIMES, times);

        if (actionType > 0) {
            params.put(KEY_ACTION_TYPE, actionType);
        }

        if (!TextUtils.isEmpty(scene)) {
            params.put(KEY_SIGN_SCENE, scene);
        }
        rpcApi.withholdPollingQuery(params, callback);
    }

    @Override
    public void querySignStatus(RpcService.RpcCallback<SignStatus> callback) {
        HashMap<String, Object> commonParams = this.getCommonParams();
        // Strips city_id, lat and lng from the common map, then sends all remaining common fields
        // as the whole request.
        removeCityId(commonParams);
        removeLat(commonParams);
        removeLng(commonParams);

        rpcApi.withholdSignInfo(commonParams, callback);
    }
}
