/*
 * Serves two requests from a web page: face verification and mask detection. recognizeFace fills a
 * face parameter object from the page's JSON and then fills its still-empty text fields from a
 * native map. It installs the SDK config and starts verification with a callback that reports back
 * to the page. detectMask builds a mask-detection config from the same kind of JSON and starts
 * detection. Every field is read with opt getters, so a missing key becomes an empty string, zero
 * or false instead of an error.
 */
package calbevo.h5;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.gauze.DiFaceGauzeConfig;

import app.upgrade.util.Logger;
import cysaro.core.CysaRoConfig;
import cysaro.core.CysaRoSdk;
import cysaro.gauze.CysaRoGalnozo;
import sdk.hybrid.bridge.JsCallback2;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * h5native桥
 */
public class H5FaceBridge {

    /**
     * The context given to both SDK configurations; recognizeFace passes it as the app context.
     */
    public final Context context;

    public H5FaceBridge(Context context) {
        this.context = context;
    }

    /**
     * h5Params must not be null, because it is used at once; nativeParams may be null or empty,
     * and then only the page's values are used.
     */
    public void recognizeFace(JSONObject h5Params, Map<String, String> nativeParams, JsCallback2 callback) {
        // 只打印参数名，避免token等敏感信息进入日志
        Logger.debug("h5faceRecognize, h5Params===" + h5Params.names() + ", nativeParams="
                + (nativeParams == null ? null : nativeParams.keySet()));
        DiFaceParam faceParam = new DiFaceParam();
        // optInt gives 0 when bizCode is absent or cannot be read as a number.
        faceParam.setBizCode(h5Params.optInt("bizCode"));
        faceParam.setToken(h5Params.optString("token"));
        faceParam.setSessionId(h5Params.optString("sessionId"));
        faceParam.setUserInfo(h5Params.optString("userInfo"));
        faceParam.setA3(h5Params.optString("a3"));
        faceParam.setLat(h5Params.optString("lat"));
        faceParam.setLng(h5Params.optString("lng"));
        faceParam.setData(h5Params.optString("data"));
        faceParam.setColorStyle(h5Params.optInt("colorStyle", 0));
        faceParam.setGuideHints(h5Params.optString("guideHintText"),
                h5Params.optString("subGuideHintText"));
        // Native values only fill gaps. A page token "abc" is kept, but an empty page token takes
        // the native "token" entry, which is null if that key is missing. bizCode and colorStyle
        // never come from the native map.
        if (nativeParams != null && !nativeParams.isEmpty()) {
            if (TextUtils.isEmpty(faceParam.getToken())) {
                faceParam.setToken(nativeParams.get("token"));
            }
            if (TextUtils.isEmpty(faceParam.getSessionId())) {
                faceParam.setSessionId(nativeParams.get("sessionId"));
            }
            if (TextUtils.isEmpty(faceParam.getUserInfo())) {
                faceParam.setUserInfo(nativeParams.get("userInfo"));
            }
            if (TextUtils.isEmpty(faceParam.getA3())) {
                faceParam.setA3(nativeParams.get("a3"));
            }
            if (TextUtils.isEmpty(faceParam.getLat())) {
                faceParam.setLat(nativeParams.get("lat"));
            }
            if (TextUtils.isEmpty(faceParam.getLng())) {
                faceParam.setLng(nativeParams.get("lng"));
            }
            if (TextUtils.isEmpty(faceParam.getData())) {
                faceParam.setData(nativeParams.get("data"));
            }
            // The page set the two guide hints together, but each one is back-filled on its own
            // here.
            if (TextUtils.isEmpty(faceParam.getGuideHintText())) {
                faceParam.setGuideHintText(nativeParams.get("guideHintText"));
            }
            if (TextUtils.isEmpty(faceParam.getSubGuideHintText())) {
                faceParam.setSubGuideHintText(nativeParams.get("subGuideHintText"));
            }
        }
        // The config is rebuilt and installed on every call, before verify runs, so each request's
        // debug settings replace the previous request's.
        CysaRoConfig config = new CysaRoConfig.Builder()
                .withAppContext(context)
                .withAutoVerify(h5Params.optBoolean("debug"))
                .withToken(h5Params.optString("debugEnv"))
                .build();
        CysaRoSdk.initConfig(config);
        CysaRoSdk.verify(faceParam, new H5FaceRecognizeCallback(this, callback));
    }

    public void detectMask(JSONObject h5Params, JsCallback2 h5Callback) {
        String sessionId = h5Params.optString("sessionId");
        // Unlike recognizeFace, this gives explicit defaults: bizCode "0" as a string, data "{}",
        // and an empty token and debug environment.
        DiFaceGauzeConfig config = new DiFaceGauzeConfig.Builder(context)
                .setSessionId(sessionId)
                .setBizCode(h5Params.optString("bizCode", "0"))
                .setToken(h5Params.optString("token", ""))
                .setDebug(h5Params.optBoolean("debug", false))
                .setDebugEnv(h5Params.optString("debugEnv", ""))
                .setData(h5Params.optString("data", "{}"))
                .setColorStyle(h5Params.optInt("colorStyle", 0))
                .build();
        // The session id read above goes to the callback, so the result JSON can carry it even
        // though detection reports only an int code.
        CysaRoGalnozo.init(config, new H5MaskRecognizeCallback(this, sessionId, h5Callback));
    }
}
