/*
 * Handles the reply to one component's init request and reports to an InitCallback, in the shown
 * code a HeadCreateCallback. The HTTP code and then the business code are mapped to an action.
 * Success forwards the response. A retry action sends the same params again through the session
 * while the session's retry count allows it. Anything else reports code 4, and a network failure
 * is not retried.
 */
package app.scene.component;

import android.content.Context;

import com.didi.greatwall.frame.http.ComponentInitResponse;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.GreatWallResponse;

import java.io.IOException;
import java.util.Map;

import app.net.rpc.RpcService;

public class InitComponentCallback implements RpcService.RpcCallback<GreatWallResponse<ComponentInitResponse>> {

    public final SceneManager.SceneSession owner;
    public final SceneManager.InitCallback callback;
    public final Context context;
    public final Map params;

    public InitComponentCallback(SceneManager.SceneSession session, SceneManager.InitCallback callback, Context context, Map params) {
        this.owner = session;
        this.callback = callback;
        this.context = context;
        this.params = params;
    }

    @Override
    public void onSuccess(GreatWallResponse<ComponentInitResponse> responseWrapper) {
        SceneManager.getLogger(owner.manager).debug("init component data onSuccess,value = " + responseWrapper);
        try {
            GreatWallHttp.HttpAction action = GreatWallHttp.fromHttpCode(responseWrapper.getCode());
            if (action == GreatWallHttp.HttpAction.SUCCESS) {
                ComponentInitResponse response = responseWrapper.getData();
                action = GreatWallHttp.fromBusinessCode(response.code);
                if (action == GreatWallHttp.HttpAction.SUCCESS) {
                    callback.onInit(response);
                } else if (action == GreatWallHttp.HttpAction.RETRY && SceneManager.SceneSession.nextRetry(owner) < 2) {
                    SceneManager.SceneSession.sendInitRequest(owner, context, params, callback);
                } else {
                    if (callback != null) {
                        callback.onInitFail(4, null);
                    }
                }
            } else if (action == GreatWallHttp.HttpAction.RETRY && SceneManager.SceneSession.nextRetry(owner) < 2) {
                SceneManager.SceneSession.sendInitRequest(owner, context, params, callback);
            } else if (callback != null) {
                callback.onInitFail(4, null);
            }
        } catch (Exception e) {
            callback.onInitFail(4, null);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(IOException e) {
        SceneManager.getLogger(owner.manager).debug("init component data onFailure,exception = " + e);
        if (callback != null) {
            callback.onInitFail(4, null);
        }
    }
}
