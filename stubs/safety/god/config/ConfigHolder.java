// Stand-in for the safety SDK's session holder (outside code): it keeps the caller's callbacks for
// one capture session and hands the session's end to them, a result (code 0) to the result
// callback, any other code (cancel, failure) to the cancel callback, or to the result callback
// when no cancel callback was given. It also holds the session's capture settings (DetectConfig,
// set from the server's card config), the state the capture has reached, the quit data a leaving
// user left, and the page mode (the caller's initPage). Its other names (app.safety.config,
// app.safety.core.common.config, app.safety.sdk.core.config) point at it.
package safety.god.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.safety.report.ReportUtil;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.hybrid.bridge.JsCallback2;

public final class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();

    private JsCallback2 resultCallback;
    private JsCallback2 cancelCallback;
    private String initPage;
    private DetectConfig config = new DetectConfig();
    private final State currentState = new State();
    private boolean skipSecure;
    private JSONObject quitData;
    private Context context;

    /** The capture settings of a session; the defaults hold until the server's config sets them. */
    public static class DetectConfig {
        public int countdown = 3;
        public boolean torchEnabled;
        public boolean guidePageSwitch = true;
        public boolean confirmUploadPageSwitch = true;
        public boolean retryEnabled = true;
        public String outlineUrl;
        public int currentStep;
        public int detectType;
        public int maxRetryCount = 3;
        public int detectTimeout = 20;
        public int guideTimeout = 10;
        public int captureInterval = 500;
        public int failTimes = 3;
        public double matchThreshold = 0.8;
        public double blurThreshold = 0.5;
        public double lightThreshold = 0.5;
        public boolean checkCameraFocus;
        public boolean failCaseSwitch;
        public boolean successCaseSwitch;
        public boolean standardTimeoutSwitch;
        public String algoConfig;
    }

    /** The state a capture reached: its code and the data that came with it. */
    public static class State {
        public int resultCode;
        public JSONObject data;
    }

    private ConfigHolder() {
    }

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public void setResultCallback(JsCallback2 callback) {
        resultCallback = callback;
    }

    public void setCancelCallback(JsCallback2 callback) {
        cancelCallback = callback;
    }

    /** The page the caller's flow starts on (the OCR procedure's "initPage"), kept for the session. */
    public void setInitPage(String initPage) {
        this.initPage = initPage;
    }

    public DetectConfig getConfig() {
        return config;
    }

    public void setDetectConfig(DetectConfig config) {
        this.config = config;
    }

    public void setSkipSecure(boolean skipSecure) {
        this.skipSecure = skipSecure;
    }

    public boolean isSkipSecure() {
        return skipSecure;
    }

    public State getCurrentState() {
        return currentState;
    }

    /** The state the capture reached (a preview page shows its data); the session goes on. */
    public void recordState(int code, JSONObject data) {
        reachCode(code);
        currentState.data = data;
    }

    /** The code the session reached, reported while a screen holds the session. */
    private void reachCode(int code) {
        currentState.resultCode = code;
        if (context != null) {
            Map<String, Object> report = new HashMap<>();
            report.put("eventid", "session_end");
            report.put("code", code);
            ReportUtil.report(report, context);
        }
    }

    /** What the user left when quitting; handed to the caller with the session's end. */
    public void setQuitData(JSONObject quitData) {
        this.quitData = quitData;
    }

    /** "PREVIEW" when the caller's flow starts on the preview page. */
    public String getPageMode() {
        return initPage;
    }

    /** The screen of the capture: the session's end is reported with its context. */
    public void attachContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Ends the session with an error code. */
    public void recordError(int code, String msg) {
        notifyResult(code, msg);
    }

    /** Ends the session with the server's result: code 100000 goes to the caller as success (0). */
    public void recordResult(int code, String msg, JSONObject result) {
        end(code == 100000 ? 0 : code, msg, result);
    }

    /**
     * The watermark engine (native, not rebuilt): copies the frame unchanged into dest; 1 when the
     * frame fits, as ImageProcessor reads success.
     */
    public int applyWatermark(byte[] src, int width, int height, byte[] dest, int type) {
        if (src.length > dest.length) {
            return 0;
        }
        System.arraycopy(src, 0, dest, 0, src.length);
        return 1;
    }

    /** Hands a capture's result to the result callback set now; the session goes on. */
    public JsCallback2 resultCallback() {
        return new JsCallback2() {
            @Override
            public void onCallBack(Object... results) {
                JsCallback2 target = resultCallback;
                if (target != null) {
                    target.onCallBack(results);
                }
            }
        };
    }

    /** Ends the session with a code and a message; the callbacks are told once. */
    public void notifyResult(int code, String msg) {
        end(code, msg, null);
    }

    private void end(int code, String msg, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
            if (data != null) {
                result.put("data", data);
            }
            if (quitData != null) {
                result.put("quitData", quitData);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        reachCode(code);
        JsCallback2 target = code != 0 && cancelCallback != null ? cancelCallback : resultCallback;
        reset();
        if (target != null) {
            target.onCallBack(result);
        }
    }

    /** Forgets the session: its callbacks, settings, quit data and screen. */
    public void reset() {
        resultCallback = null;
        cancelCallback = null;
        quitData = null;
        context = null;
        config = new DetectConfig();
    }
}
