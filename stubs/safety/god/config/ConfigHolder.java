// Stand-in for the safety SDK's session holder (outside code): it keeps the caller's callbacks for
// one capture session and hands the session's end to them, a result (code 0) to the result
// callback, any other code (cancel, failure) to the cancel callback, or to the result callback
// when no cancel callback was given.
package safety.god.config;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.hybrid.bridge.JsCallback2;

public final class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();

    private JsCallback2 resultCallback;
    private JsCallback2 cancelCallback;
    private String initPage;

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
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        JsCallback2 target = code != 0 && cancelCallback != null ? cancelCallback : resultCallback;
        reset();
        if (target != null) {
            target.onCallBack(result);
        }
    }

    /** Forgets the session's callbacks. */
    public void reset() {
        resultCallback = null;
        cancelCallback = null;
    }
}
