/*
 * Collects device, app and channel values into a map of header-style keys for risk checks.
 * getRiskParams reads each value and substitutes UNKNOWN_VALUE whenever it is null or empty. It
 * adds the utm and channel keys only when the HTTP manager supplies extra info. getCityId looks in
 * two static fields and, failing that, loads providers and stores them in those fields, so later
 * calls reuse what was found.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.IBizParam;
import com.didi.didipay.pay.IDidiPayInitService;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didichuxing.omega.sdk.Omega;

import app.logging.LoggerFactory;
import app.factories.ProviderLoader;
import app.device.DeviceInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取风控服务所需参数（如 x-app-name、x-oid 等）
 *
 */
public class DidipayRiskUtil {

    /**
     * Static so that a provider loaded by getCityId is reused on later calls; being public, it can
     * also be set from outside.
     */
    public static IDidiPayInitService iDidiPayInitService;
    public static IBizParam iBizParam;
    /**
     * Placeholder written for every missing or empty value.
     */
    public static final String UNKNOWN_VALUE = "unKnow";

    /**
     * Returns the application context held by DidipayAPI; when that is null, getRiskParams()
     * returns an empty map.
     */
    public static Context getContext() {
        return DidipayAPI.getApplicationContext();
    }

    public static Map<String, String> getRiskParams() {
        return DidipayRiskUtil.getRiskParams(getContext());
    }

    public static Map<String, String> getRiskParams(Context context) {
        // A ConcurrentHashMap rejects null values, so every put below goes through the empty
        // check; a null context returns the map with no entries.
        Map<String, String> riskParams = new ConcurrentHashMap<>();
        if (context == null) {
            return riskParams;
        }
        // All lookups below use the application context rather than the context passed in.
        context = context.getApplicationContext();

        String appName = DeviceInfo.getAppName(context);
        riskParams.put("x-app-name", TextUtils.isEmpty(appName) ? UNKNOWN_VALUE : appName);

        String omegaId = Omega.getOmegaId();
        riskParams.put("x-oid", TextUtils.isEmpty(omegaId) ? UNKNOWN_VALUE : omegaId);

        String deviceModel = DeviceInfo.getModel(context);
        riskParams.put("x-model", TextUtils.isEmpty(deviceModel) ? UNKNOWN_VALUE : deviceModel);

        String osVersion = DeviceInfo.getOsVersion(context);
        riskParams.put("x-os-version", TextUtils.isEmpty(osVersion) ? UNKNOWN_VALUE : osVersion);

        String osType = DeviceInfo.getOsType(context);
        riskParams.put("x-os-type", TextUtils.isEmpty(osType) ? UNKNOWN_VALUE : osType);

        String appVersion = DeviceInfo.getAppVersion(context);
        riskParams.put("x-app-version", TextUtils.isEmpty(appVersion) ? UNKNOWN_VALUE : appVersion);

        String ip = DeviceInfo.getIpAddress(context);
        riskParams.put("x-real-ip", TextUtils.isEmpty(ip) ? UNKNOWN_VALUE : ip);

        String ddfp = DidipayUtils.getDdfp(context);
        riskParams.put("x-ddfp", TextUtils.isEmpty(ddfp) ? UNKNOWN_VALUE : ddfp);

        // getOaid returns null when the SDK call throws, and that null becomes UNKNOWN_VALUE here.
        String oaid = getOaid();
        riskParams.put("x-oaid", TextUtils.isEmpty(oaid) ? UNKNOWN_VALUE : oaid);

        //获取收银台版本号
        String sdkVersion = "0.5.6";
        riskParams.put("x-sdk-version", TextUtils.isEmpty(sdkVersion) ? UNKNOWN_VALUE : sdkVersion);

        String cityId = getCityId();
        riskParams.put("x-city-id", TextUtils.isEmpty(cityId) ? UNKNOWN_VALUE : cityId);

        Map<String, String> utmMap = getUtmInfo();
        // Without extra info the five utm and channel keys are left out entirely, not set to
        // UNKNOWN_VALUE.
        if (utmMap != null) {
            riskParams.put("x-utm-source", TextUtils.isEmpty(utmMap.get("utmSource")) ? UNKNOWN_VALUE : utmMap.get("utmSource"));
            riskParams.put("x-utm-medium", TextUtils.isEmpty(utmMap.get("utmMedium")) ? UNKNOWN_VALUE : utmMap.get("utmMedium"));
            riskParams.put("x-utm-campaign", TextUtils.isEmpty(utmMap.get("utmCampaign")) ? UNKNOWN_VALUE : utmMap.get("utmCampaign"));
            riskParams.put("x-utm-content", TextUtils.isEmpty(utmMap.get("utmContent")) ? UNKNOWN_VALUE : utmMap.get("utmContent"));
            riskParams.put("x-channel-id", TextUtils.isEmpty(utmMap.get("channelId")) ? UNKNOWN_VALUE : utmMap.get("channelId"));
        }

        return riskParams;
    }

    public static String getOaid() {
        String oaid = null;
        try {
            oaid = Omega.getOAID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oaid;
    }


    /**
     * 获取utm信息
     */
    public static Map<String, String> getUtmInfo() {
        return DidipayHttpManager.getInstance().getExtInfo();
    }

    public static String getCityId() {
        // 依次从已有的业务参数、初始化服务、服务加载结果中获取城市id
        if ((iBizParam != null) && !TextUtils.isEmpty(iBizParam.cityId())) {
            return iBizParam.cityId();
        }
        if ((iDidiPayInitService != null) && (iDidiPayInitService.getBizParam() != null)
                && !TextUtils.isEmpty(iDidiPayInitService.getBizParam().cityId())) {
            return iDidiPayInitService.getBizParam().cityId();
        }
        // A provider loaded here is stored in iBizParam, and its city id is returned even if
        // empty, without trying the init service.
        try {
            iBizParam = (IBizParam) ProviderLoader.load(IBizParam.class).getFirst();
            if (iBizParam != null) {
                return iBizParam.cityId();
            }
        } catch (Exception e) {
            // Load failures are logged and fall through to the next source.
            LoggerFactory.getLogger("DidiPayRiskUtil").error("getRiskParams", "ServiceLoader.load(IBizParam.class) exception, msg=" + e.getMessage());
        }
        // Reached when no IBizParam provider was found or loading it threw; returns null when the
        // service has no biz param.
        try {
            iDidiPayInitService = (IDidiPayInitService) ProviderLoader.load(IDidiPayInitService.class).getFirst();
            if (iDidiPayInitService != null) {
                return (iDidiPayInitService.getBizParam() != null) ? iDidiPayInitService.getBizParam().cityId() : null;
            }
        } catch (Exception e) {
            LoggerFactory.getLogger("DidiPayRiskUtil").error("getRiskParams", "ServiceLoader.load(IDidiPayInitService.class) exception, msg=" + e.getMessage());
        }
        // A null city id here becomes UNKNOWN_VALUE in getRiskParams.
        return null;
    }
}
