/*
 * Exposes analytics calls to Hummer JavaScript as the component DDPHummerAnalytics. Each call
 * turns the JSON strings the script passes into objects with one shared Gson and forwards the
 * result to MFETracker. Events start from the map OmegaUtils.getMapWithPrePayId returns and gain
 * an ext_info entry. Request header strings are passed through DidipaySMUtils.encryptSm4 before
 * they are tracked.
 */
package com.didi.didipay.hummer.track;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.service.DidipayServiceManger;
import com.didi.didipay.pay.util.DidiPayCollectionUtil;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayCommUtils;
import com.didi.didipay.pay.util.DidipaySMUtils;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.google.gson.Gson;
import com.valrelin.bridge.hummer.regist.clazz.MFETracker;

import java.util.HashMap;
import java.util.Map;

@Component("DDPHummerAnalytics")
public class DidiPayTrack {
    public static Gson gson = new Gson();

    @JsMethod("trackError")
    public static void trackError(@NonNull String errorKey, @Nullable String exception, @Nullable String params,
                                @NonNull String pageId) {
        // exception is deserialized into a plain Exception and params into a Map. A null string
        // gives null from Gson, and malformed JSON makes Gson throw.
        Exception ex = gson.fromJson(exception, Exception.class);
        MFETracker.trackError(pageId, errorKey, ex, gson.fromJson(params, Map.class));
    }

    @JsMethod("trackEvent")
    public static void trackEvent(String eventKey, String params, String pageId) {
        HashMap<String, Object> extraInfo = OmegaUtils.getMapWithPrePayId();
        // The script's params are merged into the base map through DidiPayCollectionUtil.putAll.
        DidiPayCollectionUtil.putAll(extraInfo, gson.fromJson(params, Map.class));

        // ext_info comes from the live pay params when DidipayServiceManger has them. Otherwise it
        // comes from the params DidipayCache holds, such as those the verify-password fragment
        // caches. With neither, no ext_info key is added.
        AbsParams payParams = DidipayServiceManger.getPayParams();
        if (payParams != null) {
            extraInfo.put("ext_info", DidipayCommUtils.mapToJson(payParams.extInfo));
        } else if (DidipayCache.getInstance().getParams() != null) {
            extraInfo.put("ext_info", DidipayCommUtils.mapToJson(DidipayCache.getInstance().getParams().extInfo));
        }

        MFETracker.trackEvent(pageId, eventKey, extraInfo);
    }

    @JsMethod("trackRequest")
    public static void trackRequest(@NonNull String url, @Nullable String method,
                            @Nullable String reqHeaders, @Nullable String respHeaders,
                             @NonNull long startRequestTime, @NonNull long endRequestTime,
                             @NonNull int code, @NonNull String pageId) {
        Map<String, Object> reqHeadersMap = new HashMap<>();
        // Each header string is passed through encryptSm4 and wrapped in a one-entry map keyed req
        // or resp, which is the shape handed to MFETracker.trackRequest.
        reqHeadersMap.put("req", DidipaySMUtils.encryptSm4(reqHeaders));
        Map<String, Object> respHeadersMap = new HashMap<>();
        respHeadersMap.put("resp", DidipaySMUtils.encryptSm4(respHeaders));
        MFETracker.trackRequest(pageId, url, method, reqHeadersMap,
                respHeadersMap, startRequestTime, endRequestTime, code);
    }


}
