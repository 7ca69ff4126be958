/*
 * Asks the server which components a scene needs, then starts them. startScene turns the start
 * Bundle into a request map and records it in sceneParams with cmd REQCOMP and the Bundle as JSON.
 * It sends the request with a SceneStartCallback. handleResponse, reachable through
 * dispatchResponse, either reports success at once or hands the component list to a new
 * ComponentFlow.
 */
package app.scene.component;

import android.app.Activity;
import android.os.Bundle;

import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.StartSceneResponseData;
import com.didi.sdk.util.SystemUtil;

import app.rpc.core.ServiceFactory;
import lifecycle.ResultCallback;
import logging.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneStartRequester {

    private final Logger logger = Logger.create("ComponentManagerService");

    private Map<String, Object> sceneParams = new HashMap<>();

    private Activity activity;

    /**
     * Read and advanced only through the static accessors.
     */
    private int requestCount;

    public SceneStartRequester(Activity activity) {
        this.activity = activity;
        SystemUtil.init(activity.getApplicationContext());
    }

    public static int getRequestCount(SceneStartRequester launcher) {
        return launcher.requestCount;
    }

    // Returns the count before it is incremented
    public static int incrementRequestCount(SceneStartRequester launcher) {
        return launcher.requestCount++;
    }

    public static Logger getLogger(SceneStartRequester launcher) {
        return launcher.logger;
    }

    public static Map<String, Object> getSceneParams(SceneStartRequester launcher) {
        return launcher.sceneParams;
    }

    public static void dispatchResponse(SceneStartRequester launcher, Bundle bundle, ResultCallback listener, StartSceneResponseData data) {
        launcher.handleResponse(bundle, listener, data);
    }

    public void startScene(final Bundle sceneParams, final ResultCallback listener) {

        GreatWallHttp.Network network = new ServiceFactory(activity).create(GreatWallHttp.Network.class, GreatWallHttp.BASE_URL);
        final Map<String, Object> request = new HashMap<>();
        putBundleEntries(sceneParams, request);
        // sceneParams keeps the request entries plus cmd and the JSON form of the Bundle; the
        // request map itself is sent without those two.
        this.sceneParams.putAll(request);
        this.sceneParams.put("cmd", "REQCOMP");
        this.sceneParams.put("params", bundleToJson(sceneParams));
        SceneStartCallback callback = new SceneStartCallback(this, listener, sceneParams);
        network.requestComponents(request, callback);
    }

    private void handleResponse(Bundle bundle, ResultCallback listener, StartSceneResponseData data) {

        // A response that arrives after the activity has started finishing is dropped, and the
        // listener is not called.
        boolean isFinishing = activity.isFinishing();
        logger.warn("begin doBrick....... activity finish = " + isFinishing);
        if (isFinishing) {
            return;
        }

        int respCode = data.getCode();
        // Code 100000 ends at once with result 0 and no data, and 100003 and 100001 both run the
        // returned components. For any other code nothing is called.
        if (respCode == 100000) {
            if (listener != null) {
                listener.onResult(0, null);
            }
        } else if (respCode == 100003) {
            new ComponentFlow().start(activity, bundle, listener, data);
        } else if (respCode == 100001) {
            new ComponentFlow().start(activity, bundle, listener, data);
        }
    }

    /**
     * 将bundle数据设置到Map中
     *
     * @param bundle bundle
     * @param map    目标map
     */
    public static void putBundleEntries(Bundle bundle, Map<String, Object> map) {
        // Does nothing when either side is null or the Bundle is empty; existing map keys with the
        // same name are overwritten.
        if (bundle != null && map != null && !bundle.isEmpty()) {
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
        }
    }

    public static JSONObject bundleToJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {

            for (String key : bundle.keySet()) {
                bundle.get(key);
                try {
                    // Values go in as the Bundle holds them; a null value removes the key rather
                    // than storing it, as JSONObject.put does.
                    json.put(key, bundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }
}
