/*
 * Bridges page script to native security features: a secure keyboard page, a half-size screenshot
 * of the web view, a security strategy lookup, public key refresh, and encryption or decryption of
 * fields the page holds. The keyboard flow shares state across calls. A "create" call stores the
 * latest callback and a fresh uuid. Later "message" calls tag their payloads with that uuid and
 * publish them on the event bus. Messages coming back on the bus are forwarded through the stored
 * callback until the keyboard page completes. Every bridge method first repeats the two init calls
 * with the web view's context.
 */
package com.didi.didipay.web.hybird;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Base64;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.DidipayWebCallbackModel;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.util.DidiPayApolloUtil;
import com.didi.didipay.pay.util.DidipaySMUtils;
import com.didi.didipay.pay.util.DidipayTransUtil;
import com.didi.didipay.pay.util.RavenTrackUtils;
import com.didi.didipay.pay.util.RavenUtils;
import com.didi.onehybrid.container.FusionWebView;
import com.google.gson.Gson;

import lib.common.login.api.UserManager;
import lib.core.hybrid.HybridModule;
import lib.core.hybrid.runtime.api.ContainerContext;
import lib.core.hybrid.container.HybridContainer;
import lib.core.hybrid.bridge.CallbackFunction;
import lib.core.hybrid.bridge.JsInterface;
import lib.core.security.keyboard.web.callback.DecryptCallback;
import lib.core.security.keyboard.web.callback.PublicKeyRefresher;
import lib.core.security.keyboard.web.callback.ScriptResultCallback;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DidipaySMModule extends HybridModule {

    public FusionWebView mWebView;
    /**
     * Callback of the most recent callSecurityKeyboard call. A later call replaces it, so bus
     * messages go only to the newest page callback.
     */
    public CallbackFunction smCallback;
    /**
     * Renewed on each "create" call and null until the first one. It is sent to the keyboard page
     * and stamped onto each outgoing "message" payload as signTag.
     */
    public String uuid;

    /**
     * Init runs here only when the container has a web view; each bridge method repeats it.
     */
    public DidipaySMModule(HybridContainer params) {
        super((ContainerContext) params);
        mWebView = params.getWebView();
        if (mWebView != null) {
            RavenUtils.init(mWebView.getContext());
            DidipaySMUtils.init(mWebView.getContext());
        }
    }

    /**
     * Listens on the "hummerMessageSocket" topic while a keyboard is open. The event object must
     * be a JSON string in the shape of the callback model.
     */
    public DidipayEventBus.OnEventListener<Object> keyboardMessageSocket = new DidipayEventBus.OnEventListener<Object>() {
        @Override
        public void onEvent(String event, Object object) {
            String str = (String) object;
            DidipayWebCallbackModel model = new Gson().fromJson(str, DidipayWebCallbackModel.class);
            if (model != null) {
                // org.json drops a key whose put value is null. So when resultMap is null, the
                // reply carries only code and msg.
                JSONObject dataJson = model.resultMap == null ? null : new JSONObject(model.resultMap);
                JSONObject jsondata = new JSONObject();
                try {
                    jsondata.put("code", model.code.getCode());
                    jsondata.put("msg", model.message);
                    jsondata.put("data", dataJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Messages arriving before any keyboard call has stored a callback are parsed and
                // then discarded.
                if (smCallback != null) {
                    smCallback.onCallBack(jsondata);
                }
            }
        }
    };

    @JsInterface("callSecurityKeyboard")
    public void callSecurityKeyBoard(final JSONObject object, final CallbackFunction callback) {
        try {
            if (mWebView != null) {
                RavenUtils.init(mWebView.getContext());
                DidipaySMUtils.init(mWebView.getContext());
            }
            // Subscribes on every call, whatever its type. The unsubscribe happens only when a
            // keyboard page completes.
            DidipayEventBus.getPublisher().subscribe("hummerMessageSocket", keyboardMessageSocket);
            smCallback = callback;
            String type = object.optString("type");
            if (TextUtils.equals(type, "create")) {
                // Missing fields fall back to defaults: usageScene 0, showForgotPwd false, and an
                // empty token that is replaced below.
                int usageScene = object.optInt("usageScene");
                JSONObject extInfo = object.optJSONObject("extInfo");
                boolean showForgotPwd = object.optBoolean("showForgotPwd");
                DDPSDKVerifyPwdPageParams didipayPageParams = new DDPSDKVerifyPwdPageParams();
                didipayPageParams.token = object.optString("token");
                // A page that sends no token, or an empty one, uses the logged-in user's token
                // instead.
                if(TextUtils.isEmpty(didipayPageParams.token)){
                    didipayPageParams.token = UserManager.getInstance().getToken();
                }
                didipayPageParams.extInfo = DidipayTransUtil.getExtInfo(extInfo);

                // Guarantees the SDK a non-null map even when the page sent no extInfo.
                if (didipayPageParams.extInfo == null) {
                    didipayPageParams.extInfo = new HashMap<>();
                }
                // Replaces the previous uuid, so every later "message" call is tagged for this
                // keyboard.
                uuid = UUID.randomUUID().toString();
                didipayPageParams.usageScene = usageScene;
                didipayPageParams.showForgotPwd = showForgotPwd;
                DidipayPageSDK.showSMKeyboard(mWebView.getContext(), didipayPageParams,
                        1, uuid, new DidipayPageSDK.CompletionCallBack() {
                            @Override
                            public void onComplete(DDPSDKCode code, String msg, Map data) {
                                try {
                                    JSONObject jsondata = new JSONObject();
                                    jsondata.put("code", code.getCode());
                                    jsondata.put("msg", msg);
                                    // As in the bus listener, a null data map leaves the "data"
                                    // key out of the reply.
                                    jsondata.put("data", data == null ? null : new JSONObject(data));
                                    callback.onCallBack(jsondata);
                                    // Unsubscribing after the reply stops the forwarding of bus
                                    // messages for this keyboard.
                                    DidipayEventBus.getPublisher().unsubscribe("hummerMessageSocket", keyboardMessageSocket);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The error path still answers and unsubscribes. The page gets
                                    // an empty object, and the listener is not left on the bus.
                                    callback.onCallBack(new JSONObject());
                                    DidipayEventBus.getPublisher().unsubscribe("hummerMessageSocket", keyboardMessageSocket);
                                }
                            }
                        });
            }

            if (TextUtils.equals(type, "message")) {
                JSONObject payload = object.optJSONObject("payload");
                if (payload != null) {
                    // While uuid is still null, org.json's put removes signTag rather than storing
                    // a null value.
                    payload.put("signTag", uuid);
                }
                if (payload != null) {
                    // A "message" call without a payload object publishes nothing.
                    DidipayEventBus.getPublisher().publish("securityKeyBoardSocket", payload);
                }
            }
        } catch (Exception e) {
            // Errors are reported under a fixed event name and never reach the page callback.
            RavenUtils.trackError("KeyboardWithSecurity_Bridge_Error", e, null);
            e.printStackTrace();
        }
    }

    /**
     * 获取当前截图模块
     */
    @JsInterface("getCurPageScreenshot")
    public void getCurPageScreenshot(final JSONObject object,
                                     final CallbackFunction callback) {
        try {
            if (mWebView != null) {
                RavenUtils.init(mWebView.getContext());
                DidipaySMUtils.init(mWebView.getContext());
            }
            RavenTrackUtils.trackEvent("tech_web_bridge_getCurPageScreenshot_Start", object);
            JSONObject result = new JSONObject();
            try {
                // Creates a half-size RGB_565 bitmap with two bytes per pixel and no alpha; a
                // 1080x2340 view gives a 540x1170 bitmap. A view narrower or shorter than 2 pixels
                // yields a zero dimension, so createBitmap throws and the page receives an empty
                // object.
                Bitmap bitmap = Bitmap.createBitmap
                        (mWebView.getWidth() / 2, mWebView.getHeight() / 2, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // Scaling by 0.5 lets the full-size view draw entirely into the half-size bitmap.
                canvas.scale(0.5f, 0.5f);
                mWebView.draw(canvas);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bytes = baos.toByteArray();
                // Base64.DEFAULT wraps the encoded text with line breaks.
                String base64String = Base64.encodeToString(bytes, Base64.DEFAULT);
                result.put("screenshotBase64", base64String);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RavenTrackUtils.trackEvent("tech_web_bridge_getCurPageScreenshot_Complete", result);
            // Always answers once this point is reached. screenshotBase64 is present only if the
            // capture succeeded.
            callback.onCallBack(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * js调用Native获取Apollo策略
     */
    @JsInterface("getNativeApolloStrategies")
    public void getNativeApolloStrategies(final JSONObject object,
                                          final CallbackFunction callback) {
        try {
            if (mWebView != null) {
                RavenUtils.init(mWebView.getContext());
                DidipaySMUtils.init(mWebView.getContext());
            }
            JSONObject result = new JSONObject();
            // The strategy from the config helper is returned under one fixed key.
            result.put("didipay_security_strategy", DidiPayApolloUtil.getSMApollo());
            callback.onCallBack(result);
        } catch (Exception e) {
            // On any failure the page callback is not invoked.
            e.printStackTrace();
        }
    }

    /**
     * js调用native 刷新加密公钥接口
     */
    @JsInterface("refreshPublicKey")
    public void refreshPublicKey(final JSONObject object,
                                 final CallbackFunction callback) {
        try {
            if (mWebView != null) {
                RavenUtils.init(mWebView.getContext());
                DidipaySMUtils.init(mWebView.getContext());
            }
            // The refresher is not stored; the request and the page callback are handed over at
            // construction.
            new PublicKeyRefresher(object, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * l3 数据域加密
     */
    @JsInterface("encryptSecurityL3Data")
    public void securityL3DataEncrypt(final JSONObject object, final CallbackFunction callbackFunction) {
        try {
            if (mWebView != null) {
                RavenUtils.init(mWebView.getContext());
                DidipaySMUtils.init(mWebView.getContext());
            }
            // get throws when paramsKey is missing. The catch below only logs, so the page
            // callback is not called.
            Object keys = object.get("paramsKey");
            // Builds a script call that passes the keys to a page-side function. For example, the
            // key "k1" gives javascript:window.__get_bridge_temp_params__("k1").
            String jsmethod = "javascript:window.__get_bridge_temp_params__(" + toScriptLiteral(keys) + ")";

            // The script's return value goes to ScriptResultCallback, which holds the page
            // callback.
            mWebView.evaluateJavascript(jsmethod, new ScriptResultCallback(callbackFunction));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * l3 数据域解密
     */
    @JsInterface("decryptSecurityL3Data")
    public void securityL3dataDecrypt(final JSONObject object, final CallbackFunction callbackFunction) {
        try {
            if (mWebView != null) {
                RavenUtils.init(mWebView.getContext());
                DidipaySMUtils.init(mWebView.getContext());
            }
            Object keys = object.get("paramsKey");
            // Decryption additionally requires encryptKeyId; a missing key throws before any
            // script runs.
            String encryptKeyId = object.getString("encryptKeyId");
            String jsmethod = "javascript:window.__get_bridge_temp_params__(" + toScriptLiteral(keys) + ")";
            // Uses the same script lookup as encryption, but the result and key id are handed to
            // DecryptCallback.
            mWebView.evaluateJavascript(jsmethod, new DecryptCallback(callbackFunction, encryptKeyId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a JSON value into script source text. null and JSONObject.NULL become null, strings
     * are quoted and escaped, and numbers, booleans and JSON objects or arrays use their JSON
     * text. Any other type is quoted from its toString. For example, 3 gives 3, true gives true,
     * and a"b gives "a\"b".
     */
    private static String toScriptLiteral(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        if (value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof org.json.JSONArray) {
            return value.toString();
        }
        return JSONObject.quote(value.toString());
    }

}
