/*
 * Receives the outcome of the first component's init. On success it starts and resumes that
 * component and moves it from pending into the session's current slot. On failure it passes the
 * code and data straight to the scene's caller.
 */
package app.scene.component;

import com.didi.greatwall.frame.http.ComponentInitResponse;

import org.json.JSONObject;

import lifecycle.ResultCallback;

public class SceneInitCallback implements SceneManager.InitCallback {

    public final SceneManager scene;
    public final ResultCallback callback;

    public SceneInitCallback(SceneManager scene, ResultCallback callback) {
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void onInit(ComponentInitResponse response) {
        SceneManager.startCurrent(scene);
        SceneManager.runNext(scene, callback, null);
    }

    @Override
    public void onInitFail(int code, JSONObject data) {
        callback.onResult(code, data);
    }
}
