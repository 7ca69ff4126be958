/*
 * Handles the server's answer to a scene start request. Depending on the answer, it retries the
 * request through the SceneStartRequester, hands the scene data on with dispatchResponse, or
 * reports a final code to the caller. The reply's business code is copied into the requester's
 * scene params, and those params are recorded with VelsaZaTrace after every answer, failures
 * included.
 */
package app.scene.component;

import android.os.Bundle;

import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.GreatWallResponse;
import com.didi.greatwall.frame.http.StartSceneResponseData;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import velsaza.net.VelsaZaTrace;
import lifecycle.ResultCallback;
import app.net.rpc.RpcService;

/**
 * Handles the start-scene response for a SceneStartRequester.
 */
public class SceneStartCallback implements RpcService.RpcCallback<GreatWallResponse<StartSceneResponseData>> {

    public final SceneStartRequester owner;
    public final ResultCallback callback;
    public final Bundle bundle;

    public SceneStartCallback(SceneStartRequester handle, ResultCallback callback, Bundle bundle) {
        this.owner = handle;
        this.callback = callback;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess(GreatWallResponse<StartSceneResponseData> responseWrapper) {
        SceneStartRequester.getLogger(owner).debug("init scene success,retryCount = " + SceneStartRequester.getRequestCount(owner) + ",value = " + responseWrapper);

        // A missing reply gives code 4 with no retry, but the trace below is still recorded.
        if (responseWrapper == null) {
            callback.onResult(4, null);
        } else {
            int httpCode = responseWrapper.getCode();
            // data is read before the HTTP code is checked and may be null when the reply carries
            // none.
            StartSceneResponseData data = responseWrapper.getData();
            if (data != null) {
                SceneStartRequester.getSceneParams(owner).put("code", data.getCode());
            }
            // When data is present this is built as {"result": {"code", "msg"}}; otherwise it
            // stays empty. It is the data sent with code 4.
            JSONObject result = new JSONObject();
            try {
                if (data != null) {
                    JSONObject src = new JSONObject();
                    src.put("code", data.getCode());
                    src.put("msg", data.getMsg());
                    result.put("result", src);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GreatWallHttp.HttpAction action = GreatWallHttp.fromHttpCode(httpCode);
            if (action == GreatWallHttp.HttpAction.SUCCESS && data != null) {
                action = GreatWallHttp.fromBusinessCode(data.getCode());
                // Codes 100003 and 100001 skip this retry-or-fail branch even when the business
                // mapping is not SUCCESS, and go to the branch below along with true successes.
                if (action != GreatWallHttp.HttpAction.SUCCESS && data.getCode() != 100003 && data.getCode() != 100001) {
                    // Whether a retry happens depends on the count that incrementRequestCount
                    // returns; startScene sends the request again with the same Bundle and
                    // callback.
                    if (action == GreatWallHttp.HttpAction.RETRY && SceneStartRequester.incrementRequestCount(owner) < 2) {
                        owner.startScene(bundle, callback);
                    } else {
                        if (callback != null) {
                            callback.onResult(4, result);
                        }
                    }
                } else {
                    StartSceneResponseData startSceneResponseData = responseWrapper.getData();
                    if (callback != null) {
                        if (startSceneResponseData == null) {
                            callback.onResult(4, result);
                        } else if (startSceneResponseData.getCode() == 100000) {
                            callback.onResult(0, null);
                        } else {
                            SceneStartRequester.dispatchResponse(owner, bundle, callback, startSceneResponseData);
                        }
                    }
                }
            } else if (action == GreatWallHttp.HttpAction.RETRY && SceneStartRequester.incrementRequestCount(owner) < 2) {
                owner.startScene(bundle, callback);
            } else {
                if (callback != null) {
                    callback.onResult(4, result);
                }
            }
        }

        VelsaZaTrace.recordTrace(SceneStartRequester.getSceneParams(owner));
    }

    @Override
    public void onFailure(IOException e) {
        SceneStartRequester.getLogger(owner).error("init scene onFailure", e);
        // A network failure is not retried, and the code stored for the trace is -1.
        if (callback != null) {
            callback.onResult(4, null);
        }
        SceneStartRequester.getSceneParams(owner).put("code", -1);
        VelsaZaTrace.recordTrace(SceneStartRequester.getSceneParams(owner));
    }
}
