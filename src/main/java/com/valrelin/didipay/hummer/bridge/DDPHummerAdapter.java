/*
 * Exposes payment-SDK flows to Hummer JS: paying, verifying a password, opening SDK pages chosen
 * by a "scene" number, and opening web pages. JSON strings or maps from JS are turned into the
 * SDK's parameter classes with the shared Gson, and the SDK is started with the application
 * context from AppGlobals. Each result goes back to JS through callbackJs. startPay reports one
 * DDPSDKCode, while the other flows pass the SDK's code, message and data through unchanged.
 */
package com.valrelin.didipay.hummer.bridge;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.didi.paysdk_business_base.didipay.DiDiPayCallBack;
import com.didi.didipay.pay.DiDiPaySDK;
import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKCommonPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.google.gson.Gson;

import shared.common.engine.AppGlobals;
import app.sdk.hybrid.engine.HummerEngine;
import app.sdk.hybrid.js.value.ViewFactory;

import java.util.Map;

@Component("DDPHummerAdapter")
public class DDPHummerAdapter {

    public static final Gson GSON = new Gson();

    /**
     * 支付
     */
    @JsMethod("startPay")
    public static void startPay(@NonNull HummerEngine engine, String paramsJson, final ViewFactory jsValue) {
        // paramsJson must be JSON shaped like DDPSDKPayParams.
        DDPSDKPayParams params = GSON.fromJson(paramsJson, DDPSDKPayParams.class);

        // Each outcome is reported to JS as a single DDPSDKCode value, with no message or data.
        DiDiPaySDK.startPay(AppGlobals.appContext, params, new DiDiPayCallBack() {
            @Override
            public void onSuccess() {
                callbackJs(jsValue, DDPSDKCode.DDPSDKCodeSuccess);

            }

            @Override
            public void onFailed() {
                callbackJs(jsValue, DDPSDKCode.DDPSDKCodeFail);
            }

            @Override
            public void onCancel() {
                callbackJs(jsValue, DDPSDKCode.DDPSDKCodeCancel);
            }
        });
    }


    @JsMethod("verifyPassword")
    public static void verifyPassword(String paramsJson, final ViewFactory jsValue) {
        // Gson fills the verify-password parameters from the JSON string, and the SDK's code,
        // message and data are forwarded as three JS arguments.
        DDPSDKVerifyPwdPageParams params = GSON.fromJson(paramsJson, DDPSDKVerifyPwdPageParams.class);
        DiDiPaySDK.verifyPassword(AppGlobals.appContext, params, (code, message, data) -> callbackJs(jsValue, code, message, data));

    }

    /**
     * 获取PageType
     */
    public static PageType getPageType(Map<String, Object> pageParams) {
        // Accepts any "scene" value whose string form parses as an int: 3 and "3" both give 3,
        // which is matched against each PageType's getType. A null map, a missing key, a
        // non-numeric value, a null value (the string "null") or 3.0 (the string "3.0", which
        // parseInt rejects) all fall back to PageType.UNKNOW.
        if (pageParams != null && pageParams.containsKey("scene")) {
            try {
                int scene = Integer.parseInt(String.valueOf(pageParams.get("scene")));
                for (PageType type : PageType.values()) {
                    if (type.getType() == scene) {
                        return type;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return PageType.UNKNOW;
    }

    @JsMethod("openPage")
    public static void openPage(Map<String, Object> pageParams, final ViewFactory jsValue) {
        PageType pageType = getPageType(pageParams);
        // UNKNOW and any PageType without a case match no branch, so the method returns without
        // starting the SDK or calling jsValue.
        switch (pageType) {
            case BINDCARD: {
                // The map is serialised back to JSON and parsed into the bind-card class, so keys
                // that match its field names fill it; every branch uses the same round trip.
                DDPSDKBindCardParams params = GSON.fromJson(GSON.toJson(pageParams), DDPSDKBindCardParams.class);
                DiDiPaySDK.openBindCardPage(AppGlobals.appContext, params, (code, message, data) -> callbackJs(jsValue, code, message, data));
            }
            break;

            case SIGNCARD: {
                DDPSDKSignCardPageParams params = GSON.fromJson(GSON.toJson(pageParams), DDPSDKSignCardPageParams.class);
                DiDiPaySDK.openSignPage(AppGlobals.appContext, params, (code, message, data) -> callbackJs(jsValue, code, message, data));
            }
            break;
            case MANAGECARD:
            case PAYORDERSETTING:
            case WALLETBALANCE:
            case QUICKPAY: {
                DDPSDKCommonPageParams params = GSON.fromJson(GSON.toJson(pageParams), DDPSDKCommonPageParams.class);
                params.pageType = pageType;
                DiDiPaySDK.openCommonPage(AppGlobals.appContext, params, (code, message, data) -> callbackJs(jsValue, code, message, data));
            }
            break;
        }
    }

    @JsMethod("openNativeWeb")
    public static void openNativeWeb(String params, String webUrl, Map<String, String> headers, ViewFactory jsValue) {
        DiDiPaySDK.openPageByUrl(AppGlobals.appContext, params, webUrl, headers, (code, message, data) -> callbackJs(jsValue, code, message, data));
    }

    @JsMethod("openContainerWeb")
    public static void openContainerWeb(String params, String webUrl, final Map<String, String> headers, final ViewFactory jsValue) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than from an activity; any failure is only printed.
            android.content.Intent intent = new android.content.Intent(AppGlobals.appContext, com.didi.onehybrid.FusionWebActivity.class);
            intent.putExtra("url", params);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            AppGlobals.appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Varargs let startPay send one code and the SDK flows send code, message and data through the
     * same helper; a null jsValue drops the result.
     */
    public static void callbackJs(ViewFactory jsValue, Object... args) {
        if (jsValue != null) {
            jsValue.call(args);
        }
    }

}
