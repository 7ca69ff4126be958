/*
 * Registered as the script component UPContext. Its static methods let page scripts read app,
 * device, location, map and user info, base URLs, asset JSON, and a shared key-value store. Most
 * readers fetch a key list from ClientInfoStore and copy the values into a result map under
 * script-facing names. getValue fills empty values from a second source only when a remote switch
 * reads "1". sDefinedData is one process-wide map shared by setData and getData.
 */
package com.didi.payment.hummer.config;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.ph.foundation.impl.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import lib.common.login.api.UserManager;
import shared.common.engine.AppGlobals;
import platform.core.payment.base.config.BaseUrlConfig;
import platform.core.payment.base.config.BaseUrlProvider;
import platform.core.payment.base.util.AssetsUtil;
import platform.core.payment.base.util.ClientInfoStore;
import platform.core.payment.base.util.RemoteConfig;
import platform.core.payment.hummer.util.RiskParamsProvider;
import platform.core.payment.hummer.util.TerminalUtil;
import platform.core.payment.hummer.util.TimeZoneUtil;
import platform.core.payment.hummer.util.UserAgentUtil;
import platform.foundation.app.info.AppInfoUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Component("UPContext")
public class UPContext {

    public static boolean isCheck;
    /**
     * Null until the first setData call creates it.
     */
    public static Map<String, Object> sDefinedData;
    /**
     * 以 数字.数字.数字 的格式开头
     */
    public static final Pattern VERSION_NAME_PATTERN = Pattern.compile("(\\d+\\.\\d+\\.\\d+)\\-*.*");

    public static Context getContext() {
        return AppGlobals.appContext;
    }

    @JsMethod(value = "appInfo")
    public static Map<String, Object> appInfo() {
        List<String> keys = Arrays.asList("terminal_id", "appversion", "channel", "lang", "vcode", "lat", "lng");
        // Raw map, so values are cast to String where getValue needs them.
        Map data = ClientInfoStore.getInfo(getContext(), keys);
        Map<String, Object> result = new HashMap<>();
        result.put("terminalID", data.get("terminal_id"));
        // Uses the stored app id, falling back to AppInfoUtil's id only when the remote switch is
        // on.
        result.put("appID", getValue(ClientInfoStore.getAppId(getContext()), AppInfoUtil.getAppId(getContext())));
        result.put("tc_terminal", TerminalUtil.getTerminalId(AppInfoUtil.getAppId(getContext())));
        result.put("appVersion", getValue((String) data.get("appversion"), getVersionName(getContext())));
        result.put("channel", data.get("channel"));
        result.put("language", data.get("lang"));
        result.put("lat", data.get("lat"));
        result.put("lng", data.get("lng"));
        Map<String, String> reserved = new HashMap<>();
        // The fallback is the numeric version code turned into a string.
        reserved.put("vcode", getValue((String) data.get("vcode"), String.valueOf(AppInfoUtil.getVersionCode())));
        result.put("reserved", reserved);
        return result;
    }


    @JsMethod(value = "baseURL")
    public static String baseURL(int type, int index) {
        String result = "";
        BaseUrlConfig config = BaseUrlProvider.getConfig(type);
        if (config != null) {
            switch (index) {
                case 0:
                    result = config.getFirstUrl();
                    break;
                case 1:
                    result = config.getSecondUrl();
                    break;
                case 2:
                    result = config.getThirdUrl();
                    break;
            }
        }
        return result;
    }

    @JsMethod(value = "deviceInfo")
    public static Map<String, Object> deviceInfo() {
        // Of the fetched keys, only suuid, uuid and city_id are read below.
        List<String> keys = Arrays.asList("dviceid", "imsi", "suuid", "uuid", "idfa", "ip", "android_id", "city_id");
        Map data = ClientInfoStore.getInfo(getContext(), keys);
        Map<String, Object> result = new HashMap<>();
        result.put("deviceType", 1);
        result.put("suuid", data.get("suuid"));
        result.put("uuid", data.get("uuid"));
        result.put("resulotion", "");
        // The city id is added to the risk map under x-city-id, and the whole map is sent as one
        // JSON string.
        Map riskParams = RiskParamsProvider.getRiskParams(AppGlobals.appContext);
        riskParams.put("x-city-id", data.get("city_id"));
        result.put("riskParams", GsonUtil.toJson(riskParams));
        result.put("timeZone", TimeZoneUtil.getTimeZone());
        result.put("userAgent", UserAgentUtil.getUserAgent(AppGlobals.appContext));
        return result;
    }

    @JsMethod(value = "getAssets")
    public static Map<String, Object> getAssets(String fileName) {
        // The asset text is parsed by Gson into a generic map.
        String json = AssetsUtil.readAsset(getContext(), fileName);
        return (Map<String, Object>) GsonUtil.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }


    /**
     * 提供给其他业务方自由使用的
     */
    @JsMethod(value = "setData")
    public static void setData(Object value, String key) {
        if (sDefinedData == null) {
            sDefinedData = new HashMap<>();
        }
        // A duplicate key overwrites the earlier value.
        sDefinedData.put(key, value);
    }


    /**
     * 提供给其他业务方自由使用的
     */
    @JsMethod(value = "getData")
    public static Object getData(String key) {
        // Stored values take precedence over ClientInfoStore. Because the check is containsKey, a
        // key stored with a null value returns null instead of falling back.
        if (sDefinedData != null && sDefinedData.containsKey(key)) {
            return sDefinedData.get(key);
        }
        return ClientInfoStore.getInfo(getContext(), key);
    }

    /**
     * 远程开关开启时，用newData补全为空的hadData
     */
    public static String getValue(String hadData, String newData) {
        // Any exception from the remote config is swallowed, and hadData is returned unchanged.
        try {
            // The switch defaults to "0", so the fallback is off unless the config says "1". For
            // example, hadData "" with newData "abc" gives "abc" when on and "" when off.
            if ("1".equals(RemoteConfig.getString("", "upcontext_by_wsg", "0"))) {
                if (TextUtils.isEmpty(hadData)) {
                    hadData = newData;
                }
            }
        } catch (Exception e) {

        }
        return hadData;
    }


    public static String getVersionName(Context context) {
        String localVersionName = "";
        try {
            localVersionName = AppInfoUtil.getVersionName(context);
            //只保留3位版本号,如4.20.1-alpha只截取4.20.1
            if (localVersionName != null && localVersionName.length() > 0) {
                // matches() needs the whole name to fit the pattern; a name that does not fit is
                // returned as read.
                Matcher matcher = VERSION_NAME_PATTERN.matcher(localVersionName);
                if (matcher.matches()) {
                    localVersionName = matcher.group(1);
                }
            }
        } catch (Exception e) {

        }
        return localVersionName;
    }

    @JsMethod(value = "location")
    public static Map<String, Object> location() {
        List<String> keys = Arrays.asList("lat",
                "lng",
                "location_country",
                "location_cityid"
        );
        Map data = ClientInfoStore.getInfo(getContext(), keys);
        Map<String, Object> result = new HashMap<>();
        result.put("latitude", data.get("lat"));
        result.put("longitude", data.get("lng"));
        result.put("country", data.get("location_country"));
        result.put("cityID", data.get("location_cityid"));
        // area is sent empty and reserved is an empty map.
        result.put("area", "");
        result.put("reserved", new HashMap<String, String>());
        return result;
    }

    @JsMethod(value = "mapInfo")
    public static Map<String, Object> mapInfo() {
        List<String> keys = Arrays.asList("trip_country", "city_id");
        Map data = ClientInfoStore.getInfo(getContext(), keys);
        Map<String, Object> result = new HashMap<>();
        result.put("country", data.get("trip_country"));
        result.put("cityID", data.get("city_id"));
        result.put("reserved", new HashMap<String, String>());
        return result;
    }

    /**
     * 留白,返回空数据
     */
    @JsMethod(value = "remoteConfigData")
    public static Map<String, Object> remoteConfigData(String msg) {
        return new HashMap<>();
    }

    @JsMethod(value = "userInfo")
    public static Map<String, Object> userInfo() {
        Map<String, Object> result = new HashMap<>();
        List<String> keys = Arrays.asList("phone", "phone_country_code", "token", "uid");
        Map data = ClientInfoStore.getInfo(getContext(), keys);
        // When no user is logged in, the fallback is "", so an empty stored phone stays empty.
        result.put("phone", getValue((String) data.get("phone"), UserManager.getUser() == null ? "" : UserManager.getUser().getPhone()));
        result.put("phoneCountryCode", data.get("phone_country_code"));
        // One stored token feeds both ticket and token, so the two fields always get the same
        // value.
        String token = (String) data.get("token");
        result.put("ticket", getValue(token, UserManager.getUser() == null ? "" : UserManager.getUser().getToken()));
        result.put("token", getValue(token, UserManager.getUser() == null ? "" : UserManager.getUser().getToken()));
        result.put("uid", getValue((String) data.get("uid"), UserManager.getUser() != null ? UserManager.getUser().getUid() : ""));
        result.put("reserved", new HashMap<String, String>());
        return result;
    }
}
