/*
 * Builds parameter maps for payment-channel signing requests and sends them through a
 * VerifyService proxy that the constructor creates against BASE_URL plus VERIFY_PATH. Each request
 * method reads the token through CommonParamsUtil and sends channel and product ids as strings.
 * Each also adds common device parameters from buildBaseParams, which strips the location keys and
 * suuid. Channel queries put these common parameters at the top level of the map, while the bind
 * and identity calls nest them under publicParam. Results arrive only through the RpcCallback
 * passed in; no method returns a value.
 */
package app.pay.verify.api;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.auth.api.verify.bean.BindUrlBean;
import com.didi.payment.auth.api.verify.bean.IdentityBean;
import com.didi.payment.auth.api.verify.bean.VerifyBean;

import app.pay.open.api.VerifyApi;
import base.util.CommonParamsUtil;
import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签约SDK网络请求
 */
public class VerifyApiImpl implements VerifyApi {
    public static final String BASE_URL = "https://wallet.example";//base url
    public static final String VERIFY_PATH = "/web_wallet/passenger/pay";//签约请求前缀

    public static final String KEY_TOKEN = "token";//token
    public static final String KEY_UNIFIED_PRODUCT_ID = "unifiedProductId";//签约产品
    public static final String KEY_PARAMS = "params";//参数
    public static final String KEY_BUSINESS_CHANNEL_LIST = "businessChannelList";//business channel list
    public static final String KEY_PRICE = "price";//money price
    public static final String KEY_APP_SOURCE = "appSource";//open請求的接入方
    public static final String KEY_CHANNEL_ID = "channel_id";//渠道id
    public static final String KEY_PUBLIC_PARAM = "publicParam";//签约公共参数
    public static final String KEY_OP_TYPE = "op_type";//识别类型
    public static final String KEY_OPEN_ID = "open_id";//open id
    public static final String KEY_AUTH_CODE = "auth_code";//auth code
    public static final String KEY_OPEN_KEY = "open_key";//open key

    public static final int OP_TYPE_OPEN_ID = 1;//open id
    public static final int OP_TYPE_AUTH_CODE = 2;//auth code
    public static final int OP_TYPE_OPEN_KEY = 3;//open key

    public static final String KEY_LAT = "lat";//latitude
    public static final String KEY_LNG = "lng";//longitude
    public static final String KEY_CITY_ID = "city_id";//city id
    public static final String KEY_SUUID = "suuid";//suuid


    public Context context;
    public VerifyService service;

    /**
     * The context is kept because every request reads the token and common parameters from it; the
     * service proxy is built once here and reused by all four request methods.
     */
    public VerifyApiImpl(Context context) {
        this.context = context;
        ServiceFactory serviceFactory = new ServiceFactory(context);
        service = serviceFactory.create(VerifyService.class, BASE_URL + VERIFY_PATH);
    }

    //构建base 参数
    private HashMap<String, Object> buildBaseParams() {
        HashMap<String, Object> params = CommonParamsUtil.getCommonParams(context);
        // lat, lng, city_id and suuid are removed from every base map; bindChannel adds suuid back
        // afterwards.
        removeLocationParams(params);
        return params;
    }

    @Override
    public void queryDefaultChannels(RpcService.RpcCallback<VerifyBean> callback) {
        // Passes no app source, product id 0, isAll false and price 0, so the request carries only
        // the base params, the token and unifiedProductId "0".
        queryChannels(null, 0, false, 0, callback);
    }

    @Override
    public void queryChannels(String appSource, int productId, boolean isAll, int price, RpcService.RpcCallback<VerifyBean> callback) {
        HashMap<String, Object> params = buildBaseParams();
        params.put(KEY_TOKEN, CommonParamsUtil.getString(context, KEY_TOKEN));
        //app source
        if (!TextUtils.isEmpty(appSource)) {
            params.put(KEY_APP_SOURCE, appSource);
        }
        params.put(KEY_UNIFIED_PRODUCT_ID, String.valueOf(productId));//签约产品

        // Only when isAll is set does the request carry params, the JSON string
        // {"businessChannelList":[153]}, plus price as an int rather than a string.
        if (isAll) {
            try {
                JSONObject object;
                JSONArray array;
                object = new JSONObject();
                array = new JSONArray();
                array.put(153);
                object.put(KEY_BUSINESS_CHANNEL_LIST, array);

                params.put(KEY_PARAMS, object.toString());
                params.put(KEY_PRICE, price);


            } catch (JSONException e) {
                // If building the JSON fails, the error is printed and the request is still sent,
                // without params and price.
                e.printStackTrace();
            }
        }


        service.requestChannelList(params, callback);
    }

    @Override
    public void bindChannel(int channel, RpcService.RpcCallback<BindUrlBean> callback) {
        // Unlike queryChannels, the top-level map holds only token and channel_id; the common
        // parameters are nested under publicParam.
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_TOKEN, CommonParamsUtil.getString(context, KEY_TOKEN));
        params.put(KEY_CHANNEL_ID, String.valueOf(channel));
        HashMap<String, Object> baseParams = buildBaseParams();
        // If CommonParamsUtil returns no map, publicParam is null. Otherwise suuid is put back
        // after buildBaseParams removed it, so of these request methods only bindChannel sends
        // suuid.
        if (baseParams != null) {
            baseParams.put(KEY_SUUID, CommonParamsUtil.getString(context, KEY_SUUID));
        }
        params.put(KEY_PUBLIC_PARAM, baseParams);
        service.requestBind(params, callback);
    }

    @Override
    public void verifyIdentity(int channel, int uniId, int opType, String authCode, RpcService.RpcCallback<IdentityBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_TOKEN, CommonParamsUtil.getString(context, KEY_TOKEN));
        params.put(KEY_CHANNEL_ID, String.valueOf(channel));
        params.put(KEY_UNIFIED_PRODUCT_ID, String.valueOf(uniId));

        // key maps opType to the credential's parameter name: 1 gives open_id, 2 gives auth_code,
        // 3 gives open_key, and any other value leaves it empty.
        String key = "";
        switch (opType) {
            case OP_TYPE_OPEN_ID:
                key = KEY_OPEN_ID;
                break;
            case OP_TYPE_AUTH_CODE:
                key = KEY_AUTH_CODE;
                break;
            case OP_TYPE_OPEN_KEY:
                key = KEY_OPEN_KEY;
                break;
            default:
                break;
        }
        // For an unknown opType neither op_type nor authCode is sent; opType 4, for example,
        // yields only token, channel_id, unifiedProductId and publicParam.
        if (!TextUtils.isEmpty(key)) {
            params.put(KEY_OP_TYPE, String.valueOf(opType));
            params.put(key, authCode);
        }

        params.put(KEY_PUBLIC_PARAM, buildBaseParams());
        service.requestIdentityVerify(params, callback);
    }

    @Override
    public void verifyChannelIdentity(int channel, int uniId, RpcService.RpcCallback<IdentityBean> callback) {
        // Sends the same fields as verifyIdentity minus op_type and the credential, to the v2
        // identity endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_TOKEN, CommonParamsUtil.getString(context, KEY_TOKEN));
        params.put(KEY_CHANNEL_ID, String.valueOf(channel));
        params.put(KEY_UNIFIED_PRODUCT_ID, String.valueOf(uniId));
        params.put(KEY_PUBLIC_PARAM, buildBaseParams());
        service.requestChannelIdentity(params, callback);
    }

    /**
     * Mutates the given map in place and returns nothing; a null map is ignored.
     */
    public static void removeLocationParams(HashMap<String, Object> params) {
        if (params == null) return;
        if (params.containsKey(KEY_LAT)) {
            params.remove(KEY_LAT);
        }
        if (params.containsKey(KEY_LNG)) {
            params.remove(KEY_LNG);
        }
        if (params.containsKey(KEY_CITY_ID)) {
            params.remove(KEY_CITY_ID);
        }
        if (params.containsKey(KEY_SUUID)) {
            params.remove(KEY_SUUID);
        }
    }
}
