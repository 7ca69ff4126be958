/*
 * Completes the hand-over from a finished component to the next pending one once that one's init
 * request is answered. On success the new head of pending is started and resumed, the finished
 * component is destroyed, and runNext moves the new one into the current slot. On failure the
 * finished one is destroyed and the scene ends with the failure code.
 */
package app.scene.component;

import com.didi.greatwall.frame.http.ComponentInitResponse;

import org.json.JSONObject;

public class DestroyCallback implements SceneManager.InitCallback {

    public final SceneManager.SceneSession owner;
    public final JSONObject params;

    public DestroyCallback(SceneManager.SceneSession session, JSONObject params) {
        this.owner = session;
        this.params = params;
    }

    @Override
    public void onInit(ComponentInitResponse response) {
        // This must come before runNext, because startCurrent resumes index 0 of pending, which
        // runNext then removes.
        SceneManager.startCurrent(this.owner.manager);
        SceneManager.getLogger(owner.manager).debug(SceneManager.SceneSession.getCurrentComponent(this.owner) + " component destroy");
        SceneManager.SceneSession.getCurrentComponent(this.owner).onDestroy();
        SceneManager.runNext(this.owner.manager, SceneManager.SceneSession.getCallback(owner), params);
    }

    @Override
    public void onInitFail(int code, JSONObject data) {
        SceneManager.getLogger(owner.manager).debug(SceneManager.SceneSession.getCurrentComponent(this.owner) + " component destroy");
        SceneManager.SceneSession.getCurrentComponent(this.owner).onDestroy();
        SceneManager.finish(this.owner.manager, SceneManager.SceneSession.getCallback(this.owner), code, data);
    }

}
