/*
 * Sends payment-password and face-verification requests through one shared RPC service, and turns
 * each JSON reply into a success or failure callback. init builds the service and stores the page
 * params. If a request arrives before init, checkInitService tries to rebuild the service from
 * DidipayAPI's context and token. Each request method fills a parameter map, mostly from the
 * current page params and the cached encryption key, then records a request track. It stops
 * through noService when no service exists, and otherwise hands the map and getRpcCallback's
 * adapter to the service. The adapter maps errno to onSuccess or onFailure and records request and
 * error events.
 */
package com.didi.didipay.pay.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.model.DidipayEncKey;
import com.didi.didipay.pay.model.pay.DDPSDKFaceParams;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.didipay.pay.util.DidipayCovertUtils;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.pay.util.RavenUtils;
import com.didi.didipay.pay.util.UrlUtils;
import vendor.payment.base.crypto.RsaUtil;
import com.didi.raven.RavenSdk;
import com.didi.raven.model.RavenRequestTrack;
import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;

import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**************************************
 * 人脸识别 和 校验密码 请求
 **************************************/
public class DidipayVerifyHttpManager {
    /**
     * Used here only to turn request maps into JSON strings for the error events.
     */
    public static final Gson GSON = new Gson();

    /**
     * Base address for the verification service; both the RPC service and the URLs recorded for
     * tracking are built from it, so changing it moves both.
     */
    public static final String VERIFY_CONFIG = "https://payment.example/usercenter/app";

    /**
     * Holder idiom: the JVM creates the single instance the first time getInstance touches this
     * class, with no explicit locking.
     */
    private static class SingleHolder {
        public static DidipayVerifyHttpManager mInstance = new DidipayVerifyHttpManager();
    }

    public static DidipayVerifyHttpManager getInstance() {
        return SingleHolder.mInstance;
    }

    /**
     * These are static, so they are shared state: init or checkInitService replaces them for every
     * caller, and a null mService is what makes every request fail fast.
     */
    public static ServiceFactory mFactory;
    public static IDidipayVerifyHttpService mService;
    /**
     * Set only by init; the rebuild in checkInitService leaves it unchanged, so it stays null
     * until init runs.
     */
    public Context mContext;
    /**
     * The current page's params; usageScene goes into most request maps and token is read by
     * getToken.
     */
    public DDPSDKVerifyPwdPageParams mPageParams;

    public void init(Context context, DDPSDKVerifyPwdPageParams pageParams) {
        // Keeping the application context rather than the caller's keeps the long-lived singleton
        // from holding on to an Activity.
        mContext = context.getApplicationContext();
        mPageParams = pageParams;

        mFactory = new ServiceFactory(mContext);
        mService = mFactory.create(IDidipayVerifyHttpService.class, VERIFY_CONFIG);
        RavenUtils.trackEvent("DidipayVerifyHttpManager_init", DidipayCovertUtils.objToMap(pageParams));
    }

    /**
     * Recovery when a request comes before init: if DidipayAPI has a context, it rebuilds the
     * service and replaces mPageParams with fresh params that hold only the token, dropping any
     * usage scene. The rpcServiceInitError event is recorded whenever the service was null on
     * entry, whether or not the rebuild worked, so callers still check noService afterwards.
     */
    private void checkInitService(String methodName, Object requestParams) {
        if (mService == null) {
            Context context = DidipayAPI.getApplicationContext();
            String token = DidipayAPI.getToken();
            if (context != null) {
                mPageParams = new DDPSDKVerifyPwdPageParams();
                mPageParams.token = token;
                mFactory = new ServiceFactory(context);
                mService = mFactory.create(IDidipayVerifyHttpService.class, VERIFY_CONFIG);
                RavenUtils.trackEvent("DidipayVerifyHttpManager_init_from_checkInitService",
                        DidipayCovertUtils.objToMap(requestParams));
            }
            Map<String, Object> errorParams = new HashMap<>();
            errorParams.put("r_params", GSON.toJson(requestParams));
            errorParams.put("r_method_name", methodName);
            errorParams.put("r_token", token);
            errorParams.put("r_type", "rpcServiceInitError");
            RavenSdk.getInstance().trackError("1193",
                                              "DidiPayVerifyHttpManager_null_rpc_service",
                                              errorParams);
        }

    }

    /**
     * Returns true when no service exists, after reporting code -1 to a non-null callback, and the
     * caller must then return without sending; false means mService can be called.
     */
    private boolean noService(VerifyPwdCallback callback) {
        if (mService != null) {
            return false;
        }
        if (callback != null) {
            callback.onFailure(-1, "网络请求失败");
        }
        return true;
    }

    public Context getContext() {
        return mContext;
    }


    /**
     * 获取支付密码加密秘钥
     */
    public void getPsdEncryptKey(VerifyPwdCallback callback) {
        // usage_scene is the only field, so with no page params the map is sent empty.
        final HashMap<String, Object> params = new HashMap<>();
        if (mPageParams != null) {
            params.put("usage_scene", mPageParams.usageScene);
        }
        // This url feeds only tracking and error events; the request itself goes through mService.
        String url = UrlUtils.joinUrl(VERIFY_CONFIG, "user/api/pay/password/get_enc_key");
        RavenRequestTrack requestTrack = new RavenRequestTrack(url, params);
        // Must run before noService so that a missing service gets one rebuild attempt.
        checkInitService("getPsdEncryptKey", params);
        if (noService(callback)) return;
        mService.getPsdEncryptKey(params, getRpcCallback(url, params, callback, requestTrack));
    }

    /**
     * The key for the page whose params are given (the secure keyboard's page), else for the
     * manager's own page.
     */
    public void getPsdEncryptKey(DDPSDKVerifyPwdPageParams pageParams, VerifyPwdCallback callback) {
        // Swaps in the given params only for the synchronous call below, which copies usageScene
        // into its map before returning. For example, with own scene A and given scene B, the
        // request carries B and mPageParams is A again afterwards.
        DDPSDKVerifyPwdPageParams own = mPageParams;
        if (pageParams != null) {
            mPageParams = pageParams;
        }
        getPsdEncryptKey(callback);
        // Restores only if nothing replaced mPageParams during the call, such as the rebuild in
        // checkInitService, so that newer value is kept.
        if (pageParams != null && mPageParams == pageParams) {
            mPageParams = own;
        }
    }

    /**
     * 获取支付密码控制信息
     */
    public void getPsdCtrlInfo(VerifyPwdCallback callback) {
        final HashMap<String, Object> params = new HashMap<>();
        if (mPageParams != null) {
            params.put("usage_scene", mPageParams.usageScene);
        }
        // The cached key's id is sent when a key exists; without one the field is left out.
        DidipayEncKey encKey = PreferencesUtil.getInstance(mContext).getPublicKey();
        if (null != encKey) {
            params.put("enc_key_id", encKey.enc_key_id);
        }
        String url = UrlUtils.joinUrl(VERIFY_CONFIG, "user/api/pay/password/ctrl");
        RavenRequestTrack requestTrack = new RavenRequestTrack(url, params);
        checkInitService("getPsdCtrlInfo", params);
        if (noService(callback)) return;
        mService.getPsdCtrlInfo(params, getRpcCallback(url, params, callback, requestTrack));
    }

    /**
     * 校验密码
     */
    public void verifyPassword(String password, VerifyPwdCallback callback) {
        final HashMap<String, Object> params = new HashMap<>();
        if (mPageParams != null) {
            params.put("usage_scene", mPageParams.usageScene);
        }
        // enc_key_id and enc_alg_type are added whenever a cached key exists, even when the branch
        // below does not encrypt.
        DidipayEncKey encKey = PreferencesUtil.getInstance(mContext).getPublicKey();
        if (null != encKey) {
            params.put("enc_key_id", encKey.enc_key_id);
            params.put("enc_alg_type", encKey.enc_alg_type);

            // 根据算法类型判断是否有key
            // 算法类型 1: RSA
            if (encKey.enc_alg_type == 1 && !TextUtils.isEmpty(encKey.enc_key)) {
                try {
                    String passwordRSA = RsaUtil.encrypt(password, encKey.enc_key);
                    params.put("pay_password", passwordRSA);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(-1, "网络请求失败");
                    }
                    return;
                }
            }
        }
        // 若未加密，使用明文密码
        if (!params.containsKey("pay_password")) {
            params.put("pay_password", password);
        }

        // 埋点参数中不带密码
        final HashMap<String, Object> trackParams = new HashMap<>(params);
        trackParams.remove("pay_password");

        String url = UrlUtils.joinUrl(VERIFY_CONFIG, "user/api/pay/password/verify");
        RavenRequestTrack requestTrack = new RavenRequestTrack(url, trackParams);
        // checkInitService also gets the copy without the password, because it logs its params as
        // JSON.
        checkInitService("verifyPassword", trackParams);
        if (noService(callback)) return;
        // The server gets the real params with the password, while the adapter's tracking gets the
        // password-free trackParams.
        mService.verifyPassword(params, getRpcCallback(url, trackParams, callback, requestTrack));
    }

    /**
     * 开始人脸识别
     */
    public void authenticate(@NonNull final DDPSDKFaceParams params,
                             @NonNull final VerifyPwdCallback callback) {
        // Built entirely from the face params and the app version; mPageParams is not read.
        final HashMap<String, Object> requestBody = new HashMap<>();
        requestBody.put("usage_scene", params.usageScene);
        requestBody.put("client_source", params.clientSource);
        requestBody.put("app_source", params.appSource);
        requestBody.put("os_type", String.valueOf(2));
        requestBody.put("app_version", Omega.getAppVersion());

        // Unlike the password paths this one has a leading slash, matching the service's @Tag.
        String url = UrlUtils.joinUrl(VERIFY_CONFIG, "/user/api/user/authenticate/apply");
        RavenRequestTrack requestTrack = new RavenRequestTrack(url, requestBody);
        checkInitService("authenticate", requestBody);
        if (noService(callback)) return;
        mService.authenticate(requestBody, getRpcCallback(url, requestBody, callback, requestTrack));
    }

    /**
     * 人脸识别后通知人脸验证结果
     */
    public void faceNotify(String sessionId, final VerifyPwdCallback callback) {
        final HashMap<String, Object> requestBody = new HashMap<>();
        requestBody.put("session_id", sessionId);
        requestBody.put("auth_type", 1);

        String url = UrlUtils.joinUrl(VERIFY_CONFIG, "/user/api/user/auth/result/notify");
        RavenRequestTrack requestTrack = new RavenRequestTrack(url, requestBody);
        checkInitService("faceNotify", requestBody);
        if (noService(callback)) return;
        mService.notify(requestBody, getRpcCallback(url, requestBody, callback, requestTrack));

    }

    /**
     * Adapter shared by all requests: url and params are used only for tracking, which is why
     * verifyPassword passes its password-free map here. When callback is null, nothing is tracked
     * or reported.
     */
    private RpcService.RpcCallback<JSONObject> getRpcCallback(
            final String url,
            final Map<String, Object> params,
            final VerifyPwdCallback callback,
            final RavenRequestTrack requestTrack) {
        return new RpcService.RpcCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject responseResult) {
                if (callback != null) {
                    // Missing fields fall back to the org.json opt defaults: 0 for errno, an empty
                    // string for errmsg, and null for data.
                    DidipayVerifyBaseResponse response = new DidipayVerifyBaseResponse();
                    response.errno = responseResult.optInt("errno");
                    response.errmsg = responseResult.optString("errmsg");
                    response.data = responseResult.optJSONObject("data");

                    requestTrack.track("1193", "", response);
                    // isSuccess picks the branch; errno and errmsg pass unchanged to onFailure,
                    // and only that path records a request error.
                    if (response.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(response.errno, response.errmsg);
                        RavenUtils.trackRequestError(url, params, response.errno, response);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    Map<String, Object> errorParams = new HashMap<>();
                    errorParams.put("r_url", url);
                    errorParams.put("r_params", GSON.toJson(params));
                    errorParams.put("r_type", "networkError");
                    RavenSdk.getInstance().trackError("1193", url, e, errorParams);

                    callback.onFailure(-1, "网络请求失败");
                }
            }
        };
    }

    public void setPageParams(DDPSDKVerifyPwdPageParams pageParams) {
        mPageParams = pageParams;
    }

    /**
     * Never returns null; gives an empty string when there are no page params or no token.
     */
    public String getToken() {
        String token = "";
        if (mPageParams != null && mPageParams.token != null) {
            token = mPageParams.token;
        }
        return token;
    }


    /**
     * The failure code is the server's errno, or -1 for local and network failures.
     */
    public interface VerifyPwdCallback {
        void onSuccess(DidipayVerifyBaseResponse response);

        void onFailure(int code, String msg);
    }
}
