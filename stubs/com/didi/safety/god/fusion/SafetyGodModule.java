/* Stand-in for the safety SDK's document capture (outside code; the camera and the SDK's capture
 * screens are a device and an engine, not rebuilt). open() keeps the session's parameters for
 * SafetyHttp, takes the camera's picture (the file the system property "camera.picture" names, as
 * the part's other camera stand-ins), uploads it with the session's keeperId, token and card type
 * ("S" identity card, "J" driving licence) to the gateway's recognition path on the backend
 * stand-in, and hands the recognized fields to the caller's callback on the main thread. A picture
 * the gateway can't read, no picture or no network end the session through ConfigHolder's cancel
 * callback with the gateway's code. */
package com.didi.safety.god.fusion;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.didi.safety.god.http.SafetyHttp;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.rpc.core.Backend;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import safety.god.config.ConfigHolder;
import sdk.hybrid.bridge.JsCallback2;

public final class SafetyGodModule {

    public static final String CAMERA_PICTURE_PROPERTY = "camera.picture";
    public static final String RECOGNIZE_PATH = "/sec/risk-gateway/common/risk_zues_ocr_recognize";
    /** The code a session ends with when no picture could be taken or sent. */
    public static final int CODE_NO_PICTURE = 101;

    private SafetyGodModule() {
    }

    public static void open(JSONObject config, final JsCallback2 callback, Activity activity) {
        final Map<String, Object> common = new HashMap<>();
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            common.put(key, config.opt(key));
        }
        SafetyHttp.setCommonParams(common);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject answer = capture(common);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject data = answer.optJSONObject("data");
                        if (answer.optInt("apiCode") == 200 && data != null && data.optInt("code") == 100000) {
                            callback.onCallBack(data.optJSONObject("result"));
                        } else {
                            int code = data != null ? data.optInt("code", CODE_NO_PICTURE) : CODE_NO_PICTURE;
                            String msg = data != null ? data.optString("message") : answer.optString("apiMsg");
                            ConfigHolder.getInstance().notifyResult(code, msg);
                        }
                    }
                });
            }
        }, "safety-capture").start();
    }

    /** The gateway's answer to the camera's picture; {"apiMsg": why} when none came. */
    private static JSONObject capture(Map<String, Object> common) {
        try {
            String path = System.getProperty(CAMERA_PICTURE_PROPERTY);
            if (path == null || !new File(path).isFile()) {
                return new JSONObject().put("apiMsg", "no camera picture");
            }
            File picture = new File(path);
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", picture.getName(),
                            RequestBody.create(MediaType.parse("image/jpeg"), picture));
            for (String key : new String[]{"keeperId", "token", "bizCode", "cardArray"}) {
                if (common.get(key) != null) {
                    body.addFormDataPart(key, String.valueOf(common.get(key)));
                }
            }
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(Backend.interceptor()).build();
            Request request = new Request.Builder().url(SafetyHttp.getBaseUrl() + RECOGNIZE_PATH)
                    .post(body.build()).build();
            try (Response response = client.newCall(request).execute()) {
                return new JSONObject(response.body().string());
            }
        } catch (Exception e) {
            try {
                return new JSONObject().put("apiMsg", String.valueOf(e.getMessage()));
            } catch (Exception ignored) {
                return new JSONObject();
            }
        }
    }
}
