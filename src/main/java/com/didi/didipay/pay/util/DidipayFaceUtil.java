/*
 * Runs a face-verification flow and reports its outcome through the caller's callback.
 * goToFaceAuth first opens a web page. When that page completes, it asks the verify HTTP manager
 * to authenticate, and when the server answers with auth type 1 it hands the issued session id to
 * faceAuth. faceAuth starts the face SDK through goToFace and, on a zero result code, calls
 * faceNotify to tell the server; the server's success yields onSuccess and then a map holding the
 * session id. initProxyCallback wraps the caller's callback so each outcome is also tracked, and
 * getAppSourceFromApollo fills the cached app source that default parameters use.
 */
package com.didi.didipay.pay.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.didipay.DidipayFaceSDK;
import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.DidipayAuthCtrlModel;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKFaceParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;

import apollo.core.Apollo;
import apollo.core.ApolloToggle;
import cysaro.core.CysaRoConfig;
import cysaro.core.CysaRoSdk;
import app.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 人脸识别工具类
 *
 */
public class DidipayFaceUtil {

    /**
     * 人脸识别
     *
     * @param context 当前上下文
     * @param sessionId 本次扫脸sessionId
     * @param callback 扫脸结果回调
     */
    public static void faceAuth(Context context, String sessionId, final DidipayFaceSDK.IFaceCallback2 callback) {
        // The session id is kept so that faceNotify reports the same id once the scan finishes.
        final String faceSessionId = sessionId;
        // Starts the scan with the fixed business id 30027 and the current token from DidipayAPI.
        goToFace(context, sessionId, DidipayAPI.getToken(), 30027, new CysaRoSdk.ResultListener() {
            @Override
            public void onResult(DiFaceResult result) {
                // A missing result or result code ends here without calling the callback, so the
                // caller hears neither outcome.
                if (result == null || result.resultCode == null) {
                    return;
                }
                // Any nonzero SDK code counts as failure and is passed on with the SDK's own
                // message.
                if (result.resultCode.resultCode != 0) {
                    callback.onFail(result.resultCode.resultCode, result.resultCode.resultMessage);
                    return;
                }
                // Only a zero code reaches the server notify; an exception thrown while starting
                // it is reported as code 0 with an empty message.
                try {
                    faceNotify(faceSessionId, callback);
                } catch (Exception e) {
                    callback.onFail(0, "");
                }
            }
        });
    }

    /**
     * 唤起人脸识别
     *
     * @param sessionId 本次扫脸sessionId
     * @param token 本次扫脸token
     * @param faceId 业务场景id
     * @param resultListener 扫脸结果回调
     */
    public static void goToFace(Context mContext, String sessionId, String token, int faceId, CysaRoSdk.ResultListener resultListener) {
        // The SDK is initialised again on every call, with automatic liveness verification turned
        // off, before startFace runs.
        CysaRoSdk.init(new CysaRoConfig.Builder()
                .withAppContext(mContext)
                        //是否开启活体自动验证
                .withAutoVerify(false)
                .build());
        DiFaceParam param = new DiFaceParam();

        param.setBizCode(faceId);
        param.setToken(token);
        param.setSessionId(sessionId);
        // The extra data sent with the scan is an empty JSON object, serialized as "{}".
        JSONObject object = new JSONObject();
        param.setData(object.toString());
        CysaRoSdk.startFace(param, resultListener);
    }

    /**
     * 人脸识别
     *
     * @param mContext 当前上下文
     * @param callback 扫脸结果回调
     */
    public static void goToFaceAuth(@NonNull final Context mContext, @Nullable final DDPSDKFaceParams faceParams, @NonNull final DidipayFaceSDK.IFaceCallback callback) {
        // Everything inside this callback runs only after the page reports completion.
        DidipayPageSDK.openNativeWeb(mContext, "https://checkout.example/checkstand/index.html#/agreementPay/faceRecognition?", null, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode code, String message, Map extraInfo) {
                // The proxy is built before the result check, but the failure branch below uses
                // the raw callback, so that failure sends no completion event.
                final DidipayFaceSDK.IFaceCallback2 proxyCallback = initProxyCallback(mContext, faceParams, callback);
                if (code.getCode() != DDPSDKCode.DDPSDKCodeSuccess.getCode()) {
                    callback.onFail(99999999, "");
                    return;
                }
                // Tracks the start with the caller's parameters, before any default is filled in.
                RavenTrackUtils.getParamsAndTrack(mContext, DidipayCovertUtils.objToMap(faceParams), "DidiPayFaceUtil_goToFaceAuth_Start");
                DDPSDKFaceParams blocParams = faceParams;
                // Without caller parameters, usage scene 26 and client source 2 are sent as
                // strings, and the app source comes from the cache that getAppSourceFromApollo
                // fills.
                if (blocParams == null) {
                    blocParams = new DDPSDKFaceParams();
                    blocParams.usageScene = String.valueOf(26);
                    blocParams.clientSource = String.valueOf(2);
                    blocParams.appSource = DidipayCache.getInstance().getFaceAppSource();
                }
                // The shared verify manager is initialised before each authenticate call, with a
                // params object carrying only the token.
                DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
                params.token = DidipayAPI.getToken();
                DidipayVerifyHttpManager.getInstance().init(mContext, params);
                DidipayVerifyHttpManager.getInstance().authenticate(blocParams, new DidipayVerifyHttpManager.VerifyPwdCallback() {
                    @Override
                    public void onFailure(int i, String msg) {
                        // Server failures pass through the proxy with their code and message
                        // unchanged.
                        proxyCallback.onFail(i, msg);
                    }

                    @Override
                    public void onSuccess(DidipayVerifyBaseResponse didipayVerifyBaseResponse) {
                        // A null or unsuccessful response fails with code 0 and a null message. Only
                        // auth type 1 leads to a face scan with the session id issued by the server.
                        // Any other type fails with code 0 and a null message.
                        if (didipayVerifyBaseResponse != null && didipayVerifyBaseResponse.isSuccess()) {
                            DidipayAuthCtrlModel authCtrlModel = DidipayCovertUtils.convertJsonToObj(didipayVerifyBaseResponse.data, DidipayAuthCtrlModel.class);
                            if (authCtrlModel.getAuthType() == 1) {
                                // Passing the proxy on means scan failures and the notify outcome
                                // are tracked as completion events too.
                                faceAuth(mContext, authCtrlModel.getSessionId(), proxyCallback);
                            } else {
                                proxyCallback.onFail(0, null);
                            }
                        } else {
                            proxyCallback.onFail(0, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 人脸识别结果回调
     *
     * @param sessionId   人脸识别过程唯一标识
     * @param callback    人脸识别结果回调
     */
    public static void faceNotify(final String sessionId, final DidipayFaceSDK.IFaceCallback2 callback) {
        final String faceSessionId = sessionId;
        DidipayVerifyHttpManager.getInstance().faceNotify(sessionId, new DidipayVerifyHttpManager.VerifyPwdCallback() {
            @Override
            public void onFailure(int code, String msg) {
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(DidipayVerifyBaseResponse response) {
                // onSuccess comes first, then the map holding session_id; through the proxy, both
                // calls can send a SUCCESS event.
                callback.onSuccess();
                Map<String, String> map = new HashMap<>();
                map.put("session_id", faceSessionId);
                callback.onSuccessWithResult(map);
            }
        });
    }

    /**
     * 从灰度开关读取 appSource 并缓存
     */
    public static void getAppSourceFromApollo(@NonNull final Context context) {
        // A null context returns at once and leaves the cache untouched.
        if (context == null) {
            return;
        }
        final String appSource;
        final String clientSourceKey = "ddpsdk_app_source";
        ApolloToggle apolloToggle = Apollo.getToggle(clientSourceKey);
        // With the toggle enabled, its config is looked up by app name, with the converted app id
        // as the fallback; otherwise the converted id is used directly.
        if(apolloToggle != null && apolloToggle.isEnabled()) {
            appSource = (String) apolloToggle.getConfig().getValue(DeviceInfo.getAppName(context), DidipayCovertUtils.appNameCovertId(DeviceInfo.getAppName(context)));
        } else {
            appSource = DidipayCovertUtils.appNameCovertId(DeviceInfo.getAppName(context));
        }

        // goToFaceAuth reads this cached value when it builds default parameters.
        DidipayCache.getInstance().setFaceAppSource(appSource);
    }

    /**
     * 人脸识别回调包装，并上报结果埋点
     *
     * @param mContext    当前上下文
     * @param blocParams  人脸识别自定参数
     * @param callback    人脸识别结果回调
     */
    public static DidipayFaceSDK.IFaceCallback2 initProxyCallback(final Context mContext, final DDPSDKFaceParams blocParams, final DidipayFaceSDK.IFaceCallback callback) {
        // All events of this proxy share one map, so keys set by an earlier event stay in later
        // ones: after onFail and then onSuccess, r_code and r_msg are still present.
        final Map ravenParams = new HashMap();
        DidiPayCollectionUtil.putAll(ravenParams, DidipayCovertUtils.objToMap(blocParams));
        return new DidipayFaceSDK.IFaceCallback2() {
            @Override
            public void onFail(int errorCode, String message) {
                // A null callback is allowed here, and the event is still tracked.
                if (callback != null) {
                    callback.onFail(errorCode, message);
                }
                ravenParams.put("r_type", "FAIL");
                ravenParams.put("r_code", errorCode);
                ravenParams.put("r_msg", message);
                RavenTrackUtils.getParamsAndTrack(mContext, ravenParams, "DidiPayFaceUtil_goToFaceAuth_Complete");
            }
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
                ravenParams.put("r_type", "SUCCESS");
                RavenTrackUtils.getParamsAndTrack(mContext, ravenParams, "DidiPayFaceUtil_goToFaceAuth_Complete");
            }

            @Override
            public void onSuccessWithResult(Map<String, String> map) {
                // Forwards and tracks only when the caller's callback also implements
                // IFaceCallback2; otherwise the map is dropped and nothing is tracked.
                if (callback instanceof DidipayFaceSDK.IFaceCallback2) {
                    ((DidipayFaceSDK.IFaceCallback2) callback).onSuccessWithResult(map);
                    ravenParams.put("r_type", "SUCCESS");
                    RavenTrackUtils.getParamsAndTrack(mContext, ravenParams, "DidiPayFaceUtil_goToFaceAuth_Complete");
                }
            }
        };
    }
}
