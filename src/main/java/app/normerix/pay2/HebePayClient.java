/*
 * Builds request maps for the factoring payment flow and sends them through two HebeApi proxies.
 * Each request wraps the caller's ResultCallback in a response-callback object that also receives
 * this client. initApis must run before any request, because every request dereferences
 * manhattanApi or payApi. Most requests start from buildBaseParams, which reads the order id and
 * token from the HebePay singleton's pay params; when those are absent the request is not sent. A
 * pending auto-pay flag makes the next payWithPassword first fire createContract.
 */
package app.normerix.pay2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.utils.JsonUtil;
import com.google.gson.Gson;
import com.garmetro.finance.hebe.net.request.PayExt;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.net.response.HebeUserInfo;
import com.garmetro.finance.hebe.util.encrypt.CryptoData;

import app.normerix.pay.HebeConstants;
import app.normerix.pay.HebePay;
import app.util7.EventTracker;
import app.util7.HebeLogger;
import app.normerix.sdk.pay.util.crypto.CryptoHelper;
import app.normerix.sdk.pay.util.crypto.HashHelper;
import app.common.security.device.info.BizSystemInfoBuilder;
import app.rpc.core.ServiceFactory;
import login.api.LoginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 负责与预下单服务器的交互
 *
 */

public class HebePayClient {

    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call, so the single
     * client is created lazily and once, without explicit locking.
     */
    private static class InstanceHolder {
        public static final HebePayClient instance = new HebePayClient();

        public static HebePayClient get() {
            return instance;
        }
    }

    public static HebePayClient getInstance() {
        return InstanceHolder.get();
    }


    /**
     * Set through setAutoPayPending; read and cleared by payWithPassword.
     */
    public boolean autoPayPending;

    /**
     * Serializes the discount and PayExt in payWithPassword and is handed to the callbacks through
     * getGson.
     */
    public Gson gson = new Gson();

    /**
     * Null until initApis runs; carries every request except checkPasswordSet.
     */
    public HebeApi manhattanApi;

    /**
     * Second proxy of the same interface on another base URL, used only by checkPasswordSet.
     */
    public HebeApi payApi;

    /** The client's Gson, for the response callbacks. */
    public static Gson getGson(HebePayClient client) {
        return client.gson;
    }

    /** Tracks the auto-pay contract result (1 signed, 2 failed) for the contract callback. */
    public static void reportAutoPayResult(HebePayClient client, int result) {
        client.logAutoPayResult(result);
    }

    /**
     * Returns early only when both proxies already exist; if just one is set, both are recreated.
     */
    public void initApis(Context context) {
        //防止重复初始化
        if (manhattanApi != null && payApi != null) return;
        ServiceFactory serviceFactory = new ServiceFactory(context);
        manhattanApi = serviceFactory.create(
                HebeApi.class, "https://finance-gateway.example/hebe");
        payApi = serviceFactory.create(
                HebeApi.class, "https://wallet-gateway.example/web_wallet");
    }

    /**
     * A missing pay-params map is reported as onError at once, before any network call.
     */
    public void queryPreOrderInfo(final ResultCallback<HebeUnifyResponse<HebeOrderInfo>> callback) {
        final HashMap<String, Object> queryPreOrderMap = buildBaseParams();

        if (queryPreOrderMap == null) {
            callback.onError();
            return;
        }

        manhattanApi.queryPreOrderInfo(queryPreOrderMap, new PreOrderInfoCallback(this, callback));

    }


    public void checkPasswordSet(final ResultCallback<HebeUnifyResponse> callback) {
        // Elapsed-realtime timestamp that tags this request in the debug log and the tracked send
        // event, and is handed to PwdIsSetCallback with the same params map.
        final long reqTag = SystemClock.elapsedRealtime();
        HashMap<String, Object> urlParams = buildBaseParams();
        if (urlParams == null) {
            callback.onError();
            return;
        }
        // The nested params value is a JSON string, not a map, holding a fixed terminal and the
        // order id as sessionId. getPayParams() is non-null here because buildBaseParams returned
        // a map.
        urlParams.put("params", "{\"terminal\":\"100\"," +
                "\"sessionId\":\"" + HebePay.getInstance().getPayParams().getOrderId() + "\"}");
        HebeLogger.logDebug("reqTag = %1s , /external/component/password/isset sendReq", reqTag);
        final Map<String, Object> params = new HashMap<>();
        params.put("reqtag", reqTag);
        EventTracker.trackEventWithCommon("tech_fin_hebe_pay_pwdisset_send", params);

        payApi.checkPasswordSet(urlParams, new PwdIsSetCallback(this, params, reqTag, callback));
    }

    public void submitTwoFactor(final String twoFactor, String isEncrypt, final ResultCallback<HebeBaseResponse> callback) {
        final HashMap<String, Object> baseParams = buildBaseParams();
        if (baseParams == null) {
            return;
        }

        // Serializes the factor to JSON, hashes that JSON, wraps message and hash in a second JSON
        // object, and encrypts that.
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("", isEncrypt);
        mapParams.put("name", twoFactor);
        final String jsonParams = JsonUtil.map2Json(mapParams);
        Map<String, Object> mapParamsEncryption = new HashMap<>();
        mapParamsEncryption.put("message", jsonParams);
        CryptoData cryptoData = null;
        String hash = null;
        // A failed hash leaves hash null, and encryption is still attempted with the null value in
        // the map.
        if (jsonParams != null) {
            try {
                hash = HashHelper.hash(jsonParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mapParamsEncryption.put("hash", hash);
        final String jsonParamsEncryption = JsonUtil.map2Json(mapParamsEncryption);
        try {
            cryptoData = CryptoHelper.encrypt("", jsonParamsEncryption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a successful encryption adds secret, message and the isEncrypt flag; if it fails,
        // the request goes out with just orderId and token.
        if (cryptoData != null) {
            baseParams.put("secret", cryptoData.getSecretKey());
            baseParams.put("message", cryptoData.getContent());
            baseParams.put("isEncrypt", "1");
        }
        if (TextUtils.equals("psnger", "kflower")) {
            baseParams.put("productId", "2021");
        }
        manhattanApi.submitTwoFactor(baseParams, new BaseResponseCallback(this, callback));

    }

    public void saveContract(final ResultCallback<HebeBaseResponse> callback) {
        final HashMap<String, Object> map = buildBaseParams();
        if (map == null) {
            return;
        }
        map.put("productId", "2020");
        if (TextUtils.equals("psnger", "kflower")) {
            map.put("productId", "2021");
        }
        map.put("type", "");
        // Replaces the token chosen by buildBaseParams, so this request always carries the login
        // token even when the pay params had one.
        map.put("token", LoginManager.getInstance().getToken());
        manhattanApi.saveContract(map, new SimpleResponseCallback(this, callback));

    }

    /**
     * Builds the contract map from HebePay's contract info instead of buildBaseParams, so it works
     * without pay params.
     */
    public void createContract(final ResultCallback callback) {

        HashMap<String, Object> map = new HashMap<>();
        // payWithPassword passes a null callback, so with no contract info that call returns
        // without reporting anything.
        if (HebePay.getInstance().getContractInfo() == null) {
            if (callback == null) return;
            callback.onError();
            return;
        }
        if (TextUtils.equals("psnger", "kflower")) {
            map.put("productId", "2021");
        }
        map.put("token", HebePay.getInstance().getContractInfo().getContractId());
        map.put("contractId", HebePay.getInstance().getContractInfo().getContractTitle());
        map.put("notifyUrl", HebePay.getInstance().getContractInfo().getContractStatus());
        map.put("appVersion", HebeConstants.appInfo);

        manhattanApi.createContract(map, new CreateContractCallback(this, callback));
    }

    public void setAutoPayPending(boolean autoPayPending) {
        this.autoPayPending = autoPayPending;
    }

    public void payWithPassword(int amount, int actualAmount, final byte payPath, HebeOrderInfo.Discount discount, final ResultCallback<HebeBaseResponse> callback) {

        // The contract request is fired without waiting for its result, and the flag is cleared so
        // this happens once per pending setting.
        if (autoPayPending) {
            createContract(null);
            setAutoPayPending(false);
        }
        final HashMap<String, Object> map = buildBaseParams();
        if (map == null) {
            callback.onError();
            return;
        }
        map.put("amount", amount);
        map.put("actualAmount", actualAmount);
        // The discount is serialized only when present and its type is not 1.
        if (discount != null && discount.type != 1) {
            map.put("discount", gson.toJson(discount));
        }
        // payPath picks the auth branch: face sends HebePay's biz id with stage 1, password sends
        // HebePay's token; any other value sends neither authType nor sessionId.
        if (HebeConstants.PAY_TYPE_FACE == payPath) {
            map.put("authType", "FACE");
            map.put("sessionId", HebePay.getInstance().getBizId());
            map.put("stage", 1);
        } else if (HebeConstants.PAY_TYPE_PASSWORD == payPath) {
            map.put("authType", "PASSWORD");
            map.put("sessionId", HebePay.getInstance().getToken());
        }
        map.put("appVersion", HebeConstants.appInfo);

        if (TextUtils.equals("psnger", "kflower")) {
            map.put("productId", "2021");
        }
        // PayExt carries the Omega id, a fixed apply channel and device info built for the
        // query-password-pay endpoint.
        PayExt payExt = new PayExt();
        payExt.omgId = Omega.getOmegaId();
        payExt.applyChannel = "101";
        payExt.bizSystemInfo = BizSystemInfoBuilder.build("https://finance-gateway.example/hebe" + "/api/factoring/sdk/query-password-pay");
        map.put("", gson.toJson(payExt));

        manhattanApi.queryPasswordPay(map, new PasswordPayCallback(this, callback));
    }

    /**
     * Returns null when HebePay has no pay params, and callers treat that as a request that cannot
     * be sent. The token falls back to the login token when the pay-params token is null or empty;
     * for example, a pay-params token of "" gives the login token.
     */
    private HashMap<String, Object> buildBaseParams() {

        if (HebePay.getInstance().getPayParams() == null) {
            return null;
        }

        final HashMap<String, Object> urlParams = new HashMap<>();
        urlParams.put("orderId", HebePay.getInstance().getPayParams().getOrderId());

        String token = HebePay.getInstance().getPayParams().getToken();
        if (TextUtils.isEmpty(token)) {
            token = LoginManager.getInstance().getToken();
        }

        urlParams.put("token", token);

        return urlParams;
    }


    /**
     * Builds the same map as createContract, but the reply goes to EmptyJsonCallback and there is
     * no caller to notify.
     */
    public void submitContractSilently() {
        HashMap<String, Object> map = new HashMap<>();

        if (HebePay.getInstance().getContractInfo() == null) {
            return;
        }

        if (TextUtils.equals("psnger", "kflower")) {
            map.put("productId", "2021");
        }
        map.put("token", HebePay.getInstance().getContractInfo().getContractId());
        map.put("contractId", HebePay.getInstance().getContractInfo().getContractTitle());
        map.put("notifyUrl", HebePay.getInstance().getContractInfo().getContractStatus());
        map.put("appVersion", HebeConstants.appInfo);

        manhattanApi.createContract(map, new EmptyJsonCallback(this));
    }

    /**
     * Skips buildBaseParams, so it runs without pay params, using fixed product and funds channel
     * ids and the login token.
     */
    public void queryUserInfo(final ResultCallback<HebeUnifyResponse<HebeUserInfo>> callback) {
        final HashMap<String, Object> map = new HashMap<>();

        map.put("productId", "2020");
        map.put("fundsChannelId", "8001");
        if (TextUtils.equals("psnger", "kflower")) {
            map.put("productId", "2021");
            map.put("fundsChannelId", "9000");
        }

        map.put("token", LoginManager.getInstance().getToken());

        manhattanApi.getUserInfo(map, new UserInfoQueryCallback(this, callback));
    }

    /**
     * Like queryPreOrderInfo, a missing pay-params map is reported as onError synchronously.
     */
    public void queryPayResult(final ResultCallback<HebeUnifyResponse<HebePayResult>> callback) {

        final HashMap<String, Object> map = buildBaseParams();

        if (map == null) {
            callback.onError();
            return;
        }

        if (TextUtils.equals("psnger", "kflower")) {
            map.put("productId", "2021");
        }

        manhattanApi.queryPayOrderResult(map, new PayResultCallback(this, callback));
    }

    /**
     * Reached through reportAutoPayResult; tracks path 1 together with the given result code.
     */
    private void logAutoPayResult(int result) {
        if (TextUtils.equals("psnger", "psnger")) {
            Map<String, Object> params = new HashMap<>();
            params.put("yfautopay_set_path", "1");
            params.put("yfautopay_set_result", result);
            EventTracker.trackEventWithCommon(
                    "fin_pay_ddyf_yfautopay_set_result_bt",
                    params);
        }
    }

}
