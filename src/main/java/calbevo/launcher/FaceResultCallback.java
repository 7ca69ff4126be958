/*
 * Maps a face verification result to the lifecycle listener's result type, plus a JSON object with
 * the code, message and session id.
 */
package calbevo.launcher;

import com.didichuxing.diface.core.DiFaceResult;

import app.upgrade.util.Logger;
import cysaro.core.CysaRoSdk;
import lifecycle.ResultCallback;

import org.json.JSONObject;

public class FaceResultCallback implements CysaRoSdk.ResultListener {

    public final FacePlugin plugin;
    public final ResultCallback listener;

    public FaceResultCallback(FacePlugin plugin, ResultCallback listener) {
        this.plugin = plugin;
        this.listener = listener;
    }

    @Override
    public void onResult(DiFaceResult result) {
        int code = result.getCode();
        // 小于100为0，102为2，其余为1
        int resultType = code < 100 ? 0 : code == 102 ? 2 : 1;
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", result.resultCode.getMessage());
            json.put("sessionId", result.getSessionId());
        } catch (Exception e) {
            Logger.error(e);
        }
        Logger.info("final callback called, json====" + json);
        // Without a listener the result is only logged.
        if (listener != null) {
            listener.onResult(resultType, json);
        }
    }
}
