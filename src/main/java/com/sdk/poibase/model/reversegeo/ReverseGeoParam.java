/*
 * Collects the inputs of a reverse geocoding request and turns them into the flat key-value map
 * sent to the server. Callers fill the public fields, then pass the object, along with a Context,
 * to the static toParamMap. The map is rebuilt on each call, and nothing is cached. The token and
 * user id are read from the optional UserInfoCallback at build time, and the app version and id
 * are read from the Context.
 */
package com.sdk.poibase.model.reversegeo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import shared.account.user.UserInfoCallback;
import shared.app.platform.util.AppInfoUtil;
import shared.base.core.locale.manager.LanguageManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReverseGeoParam implements Serializable {

    public int productid;//产品ID
    public String accKey;
    public String openId;//用户ID
    public String mapType;//地图类型
    public String callerId;//调用者ID
    public String coordinate_type;//坐标类型
    public RpcPoiBaseInfo currentAddress;
    public RpcPoiBaseInfo targetAddress;
    public String userLocAccuracy;
    public String userLocProvider;
    public String extend_param;
    public String lang;
    public String networkType;
    public String channel;
    public String poiId;
    public String platform;

    /**
     * 那种类型的乘客
     */
    public String passengerType;

    public String requester_type;
    public String appVersion;

    /**
     * Read only inside toParamMap; when it is null, the token and user_id keys are both left out
     * of the map.
     */
    public UserInfoCallback getUserInfoCallback;

    /**
     * Returns a new HashMap on each call. Most fields are copied even when null, since HashMap
     * accepts null values. Optional keys such as passenger_type, poi_id and the coordinate pairs
     * are added only when their source is present. param must be non-null, but context may be
     * null.
     */
    public static Map<String, Object> toParamMap(Context context, @NonNull ReverseGeoParam param) {
        Map<String, Object> map = new HashMap<>();
        map.put("api_version", "1.0.1");

        if (param.getUserInfoCallback != null) {
            String token = param.getUserInfoCallback.getToken();
            // A null or empty token is dropped rather than sent as an empty value; uid below
            // follows the same rule.
            if (!TextUtils.isEmpty(token)) {
                map.put("token", token);
            }
            String uid = param.getUserInfoCallback.getUid();
            if (!TextUtils.isEmpty(uid)) {
                map.put("user_id", uid);
            }
        }

        map.put("product_id", param.productid);

        map.put("acc_key", param.accKey);

        // Without a Context, the app_version and app_id keys are omitted entirely rather than sent
        // as null.
        if (context != null) {
            map.put("app_version", AppInfoUtil.getAppVersion(context.getApplicationContext()));
            map.put("app_id", AppInfoUtil.getAppId(context.getApplicationContext()));
        }

        // A fixed value, independent of every field in param; the platform field is not read here.
        map.put("platform", "2");

        map.put("map_type", param.mapType);

        map.put("coordinate_type", param.coordinate_type);
        map.put("requester_type", param.requester_type);

        // An empty lang falls back to the language LanguageManager currently reports, so the lang
        // key is always present.
        if (!TextUtils.isEmpty(param.lang)) {
            map.put("lang", param.lang);
        } else {
            map.put("lang", LanguageManager.getInstance().getLanguage());
        }

        //对于乘客类型的请求加的passenger_type
        if (!TextUtils.isEmpty(param.passengerType)) {
            map.put("passenger_type", param.passengerType);
        }

        // With currentAddress null, neither user_loc_lat nor user_loc_lng is set; the same holds
        // for targetAddress and the select keys.
        if (param.currentAddress != null) {
            map.put("user_loc_lat", param.currentAddress.lat);
            map.put("user_loc_lng", param.currentAddress.lng);
        }

        if (param.targetAddress != null) {
            map.put("select_lat", param.targetAddress.lat);
            map.put("select_lng", param.targetAddress.lng);
        }

        map.put("openid", param.openId);

        map.put("extend_param", param.extend_param);

        map.put("user_loc_accuracy", param.userLocAccuracy);

        map.put("user_loc_provider", param.userLocProvider);

        map.put("networky_type", param.networkType);

        map.put("channel", param.channel);

        // A callerId of null or "" becomes map_default, so caller_id is always set.
        if (!TextUtils.isEmpty(param.callerId)) {
            map.put("caller_id", param.callerId);
        } else {
            map.put("caller_id", "map_default");
        }
        if (!TextUtils.isEmpty(param.extend_param)) {
            map.put("extend_param", param.extend_param);
        }

        if (!TextUtils.isEmpty(param.poiId)) {
            map.put("poi_id", param.poiId);
        }

        return map;
    }

    /**
     * Covers only part of the fields; token and uid are never printed, since they are read only
     * from the callback.
     */
    @Override
    public String toString() {
        return "reverseGeoParam{" +
                ", productid=" + productid +
                ", accKey='" + accKey + '\'' +
                ", mapType='" + mapType + '\'' +
                ", currentAddress=" + currentAddress +
                ", targetAddress=" + targetAddress +
                ", user_loc_accuracy=" + userLocAccuracy +
                ", userLocProvider=" + userLocProvider +
                ", networkType=" + networkType +
                ", channel=" + channel +
                ", extend_param=" + extend_param +
                '}';
    }
}
