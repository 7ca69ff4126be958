/*
 * Implements the payment service interface by turning each JSON request string into the matching
 * SDK parameter object, calling the SDK entry point and relaying the outcome to the caller. Result
 * codes from the SDK are converted by toResultCode into the business layer's own code enum. Every
 * relay checks the callback for null before using it. The adapter holds no state, so calls are
 * independent and may come in any order. It is registered with the router as a PaymentService
 * under the ALIAS_DIDIPAY alias.
 */
package com.didi.didipaysdk_adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.didipay.DidipayFaceSDK;
import com.didi.didipay.pay.DiDiPayCompleteCallBack;
import com.didi.didipay.pay.DiDiPaySDK;
import com.didi.didipay.pay.DidipayApiSDK;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKFaceParams;
import com.didi.didipay.pay.model.pay.DDPSDKOpenBiometricViewParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.util.DidipayRiskUtil;
import com.didi.didipay.pay.util.DidipayTransUtil;
import com.didi.drouter.annotation.Service;
import com.didi.paysdk_business_base.didipay.DDPSDKCode;
import com.didi.paysdk_business_base.didipay.DiDiPayCallBack;
import com.google.gson.reflect.TypeToken;

import lib.common.pay.callback.PayCallback;
import lib.core.payment.service.PaymentService;
import foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Service(alias = "ALIAS_DIDIPAY", cache = 2, function = PaymentService.class)
public class DiDiPayAdapter implements PaymentService {

    /**
     * Deserializes the bind-card parameters through a TypeToken and opens the bind-card page. The
     * SDK code is converted before it reaches the caller.
     */
    @Override
    public void bindCard(@NonNull Context context, String data, final PayCallback callback) {
        DDPSDKBindCardParams params = (DDPSDKBindCardParams) JsonUtils.fromJson(data, new TypeToken<DDPSDKBindCardParams>(){}.getType());
        DiDiPaySDK.openBindCardPage(context, params, new DiDiPayCompleteCallBack() {
            @Override
            public void onComplete(com.didi.didipay.pay.model.pay.DDPSDKCode code, String msg, Map data) {
                if (callback != null) {
                    callback.onResult(toResultCode(code), msg, data);
                }
            }
        });
    }

    /**
     * Same pattern as bindCard, starting face authentication from the deserialized face
     * parameters.
     */
    @Override
    public void faceAuth(@NonNull Context context, String data, final PayCallback callback) {
        DDPSDKFaceParams ddpsdkFaceParams = (DDPSDKFaceParams) JsonUtils.fromJson(data,new TypeToken<DDPSDKFaceParams>(){}.getType());
        DidipayFaceSDK.startFaceAuth2(context, ddpsdkFaceParams, new DiDiPayCompleteCallBack() {
            @Override
            public void onComplete(com.didi.didipay.pay.model.pay.DDPSDKCode code, String msg, Map data) {
                if (callback != null) {
                    callback.onResult(toResultCode(code), msg, data);
                }
            }
        });
    }

    /**
     * Unlike the other page methods, invalid JSON here throws inside the try and is only logged,
     * so the callback is never called.
     */
    @Override
    public void openCommonPage(@NonNull Context context, String data, final PayCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Page parameters are built from the parsed JSON object rather than from a Gson
            // mapping of the raw string.
            DiDiPaySDK.openCommonPage(context, DidipayTransUtil.getPageParams(jsonObject), new DiDiPayCompleteCallBack() {
                @Override
                public void onComplete(com.didi.didipay.pay.model.pay.DDPSDKCode code, String msg, Map data) {
                    if (callback != null) {
                        callback.onResult(toResultCode(code), msg, data);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deserializes password verification parameters and opens the verification page, relaying its
     * converted result.
     */
    @Override
    public void verifyPassword(@NonNull Context context, String data, final PayCallback callback) {
        DDPSDKVerifyPwdPageParams ddpsdkVerifyPwdPageParams = (DDPSDKVerifyPwdPageParams) JsonUtils.fromJson(data, new TypeToken<DDPSDKVerifyPwdPageParams>(){}.getType());
        DiDiPaySDK.verifyPassword(context, ddpsdkVerifyPwdPageParams, new DiDiPayCompleteCallBack() {
            @Override
            public void onComplete(com.didi.didipay.pay.model.pay.DDPSDKCode code, String msg, Map data) {
                if (callback != null) {
                    callback.onResult(toResultCode(code), msg, data);
                }
            }
        });
    }

    /**
     * Opens the card signing page from its deserialized parameters, relaying the converted result.
     */
    @Override
    public void openSignPage(@NonNull Context context, String data, final PayCallback callback) {
        DDPSDKSignCardPageParams ddpsdkSignCardPageParams = (DDPSDKSignCardPageParams) JsonUtils.fromJson(data, new TypeToken<DDPSDKSignCardPageParams>(){}.getType());
        DiDiPaySDK.openSignPage(context, ddpsdkSignCardPageParams, new DiDiPayCompleteCallBack() {
            @Override
            public void onComplete(com.didi.didipay.pay.model.pay.DDPSDKCode code, String msg, Map data) {
                if (callback != null) {
                    callback.onResult(toResultCode(code), msg, data);
                }
            }
        });
    }

    /**
     * Starts biometric payment from the deserialized biometric view parameters, relaying the
     * converted result.
     */
    @Override
    public void handleBiometricPay(Context context, String data, final PayCallback callback) {
        DDPSDKOpenBiometricViewParams ddpsdkOpenBiometricViewParams = (DDPSDKOpenBiometricViewParams) JsonUtils.fromJson(data, new TypeToken<DDPSDKOpenBiometricViewParams>() {
        }.getType());
        DiDiPaySDK.handleBiometricPay(context, ddpsdkOpenBiometricViewParams, new DiDiPayCompleteCallBack() {
            @Override
            public void onComplete(com.didi.didipay.pay.model.pay.DDPSDKCode code, String msg, Map data) {
                if (callback != null) {
                    callback.onResult(toResultCode(code), msg, data);
                }
            }
        });
    }

    /**
     * Uses a three-outcome callback instead of a result code. SDK success, failure and cancel are
     * each forwarded to the method of the same name on the business callback.
     */
    @Override
    public void startPay(@NonNull Context context, String data, final DiDiPayCallBack diDiPayCallBack) {
        DDPSDKPayParams ddpsdkPayParams = (DDPSDKPayParams) JsonUtils.fromJson(data, new TypeToken<DDPSDKPayParams>(){}.getType());
        DiDiPaySDK.startPay(context, ddpsdkPayParams, new com.didi.didipay.pay.DiDiPayCallBack() {
            @Override
            public void onSuccess() {
                if (diDiPayCallBack != null) {
                    diDiPayCallBack.onSuccess();
                }
            }

            @Override
            public void onFailed() {
                if (diDiPayCallBack != null) {
                    diDiPayCallBack.onFailed();
                }
            }

            @Override
            public void onCancel() {
                if (diDiPayCallBack != null) {
                    diDiPayCallBack.onCancel();
                }
            }
        });
    }

    /**
     * Passes the URL, token and extInfo map straight to the SDK without any parsing.
     */
    @Override
    public void openPageByUrl(Context context, String url, String token, Map<String, String> extInfo, final PayCallback callback) {
        DiDiPaySDK.openPageByUrl(context, url, token, extInfo, new DiDiPayCompleteCallBack() {
            @Override
            public void onComplete(com.didi.didipay.pay.model.pay.DDPSDKCode code, String msg, Map data) {
                if (callback != null) {
                    callback.onResult(toResultCode(code), msg, data);
                }
            }
        });
    }

    /**
     * Returns the page parameters that getPageParams builds from the JSON object, serialized back
     * to JSON text.
     */
    @Override
    public String toPageParams(@NonNull JSONObject jsonObject) {
        return JsonUtils.toJson(DidipayTransUtil.getPageParams(jsonObject));
    }

    /**
     * Returns the risk parameter map from the SDK utility as is.
     */
    @Override
    public Map<String, String> riskParams(Context context) {
        return DidipayRiskUtil.getRiskParams(context);
    }

    /**
     * This overload passes a business type along with the pay parameters; otherwise it matches the
     * overload below.
     */
    @Override
    public void signPayChannel(Context context, String bizType, HashMap<String, Object> payParams, HashMap<String, String> extInfoMap, final PayCallback callback) {
        DidipayApiSDK.signPayChannel(context, bizType, payParams, extInfoMap, new DiDiPayCompleteCallBack() {
            @Override
            public void onComplete(com.didi.didipay.pay.model.pay.DDPSDKCode code, String msg, Map data) {
                if (callback != null) {
                    callback.onResult(toResultCode(code), msg, data);
                }
            }
        });
    }

    /**
     * Signs a pay channel without a business type, relaying the converted result.
     */
    @Override
    public void signPayChannel(Context context, HashMap<String, Object> payParams, HashMap<String, String> extInfoMap, final PayCallback callback) {
        DidipayApiSDK.signPayChannel(context, payParams, extInfoMap, new DiDiPayCompleteCallBack() {
            @Override
            public void onComplete(com.didi.didipay.pay.model.pay.DDPSDKCode code, String msg, Map data) {
                if (callback != null) {
                    callback.onResult(toResultCode(code), msg, data);
                }
            }
        });
    }

    /**
     * Reuses the pay parameter type for the result page. Its completion callback is the page SDK's
     * own type, but codes are converted the same way.
     */
    @Override
    public void openResultPage(Context context, String data, final PayCallback callback) {
        DDPSDKPayParams ddpsdkPayParams = (DDPSDKPayParams) JsonUtils.fromJson(data, new TypeToken<DDPSDKPayParams>(){}.getType());
        DidipayPageSDK.openResultPageWithParams(context, ddpsdkPayParams, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(com.didi.didipay.pay.model.pay.DDPSDKCode code, String msg, Map data) {
                if (callback != null) {
                    callback.onResult(toResultCode(code), msg, data);
                }
            }
        });
    }

    /**
     * Matches by numeric code, not by enum identity, so any SDK code whose number equals success,
     * fail or cancel maps to that value. Every other code becomes DDPSDKCodeUnknow.
     */
    private DDPSDKCode toResultCode(com.didi.didipay.pay.model.pay.DDPSDKCode code) {
        if (code.getCode() == com.didi.didipay.pay.model.pay.DDPSDKCode.DDPSDKCodeSuccess.getCode()) {
            return DDPSDKCode.DDPSDKCodeSuccess;
        } else if (code.getCode() == com.didi.didipay.pay.model.pay.DDPSDKCode.DDPSDKCodeFail.getCode()) {
            return DDPSDKCode.DDPSDKCodeFail;
        } else if (code.getCode() == com.didi.didipay.pay.model.pay.DDPSDKCode.DDPSDKCodeCancel.getCode()) {
            return DDPSDKCode.DDPSDKCodeCancel;
        } else {
            return DDPSDKCode.DDPSDKCodeUnknow;
        }
    }
}
