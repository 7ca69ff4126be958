/*
 * Runs a scene's components one after another and produces one result. start loads a Module for
 * each listed id into the pending queue and asks the server to initialize the head. Each init
 * answer passes through InitComponentCallback and HeadCreateCallback, which calls the module's
 * init, and then through SceneInitCallback or DestroyCallback, which start the module and make it
 * current. A component's finish report reaches SceneSession.onResult, may be uploaded through
 * requestSync, and then triggers either the next init or, once pending is empty, the final
 * syncToServer.
 */
package app.scene.component;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.ComponentData;
import com.didi.greatwall.frame.http.ComponentInitResponse;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.StartSceneResponseData;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import app.factories.ProviderLoader;
import lifecycle.LifecycleListener;
import lifecycle.Module;
import lifecycle.ResultCallback;
import logging.Logger;
import rpc.RpcClient;
import app.net.rpc.RpcService;

public class SceneManager {

    public Logger logger = Logger.create();
    public Context context;
    public String compId;

    /**
     * Holds the components not yet made current, in server order. Index 0 is the one being
     * initialized or started next, and runNext removes it.
     */
    public List<Module> pending = new LinkedList<>();
    /**
     * Keyed by the module's class, so two components loaded as the same class share one entry, the
     * later one.
     */
    public Map<Class<? extends Module>, ComponentData> componentData = new HashMap<>();
    /**
     * Filled from the start Bundle. Init and state-sync requests send a copy of it plus their own
     * keys, while syncToServer sends it as is.
     */
    public Map<String, Object> sceneParams = new HashMap<>();
    public Map<String, JSONObject> busiData = new TreeMap<>();

    public SceneSession session;
    /**
     * Both counters are read with post-increment: retryCount for component state uploads and
     * componentRetries for the final scene upload. Neither is reset in this class.
     */
    public int retryCount;
    public int componentRetries;

    public SceneManager() {
    }

    public static void startCurrent(SceneManager manager) {
        manager.resumeCurrent();
    }

    public static List getPending(SceneManager manager) {
        return manager.pending;
    }

    public static String getCompId(SceneManager manager) {
        return manager.compId;
    }

    public static int nextRetryCount(SceneManager manager) {
        return manager.retryCount++;
    }

    public static int nextComponentRetry(SceneManager manager) {
        return manager.componentRetries++;
    }

    public static Map getBusiData(SceneManager manager) {
        return manager.busiData;
    }

    public static Map getComponentData(SceneManager manager) {
        return manager.componentData;
    }

    public static Map getSceneParams(SceneManager manager) {
        return manager.sceneParams;
    }

    public static Logger getLogger(SceneManager manager) {
        return manager.logger;
    }

    public static void runNext(SceneManager manager, ResultCallback callback, JSONObject params) {
        manager.runNext(callback, params);
    }

    public static void syncToServer(SceneManager manager, ResultCallback callback, JSONObject params) {
        manager.syncToServer(callback, params);
    }

    public static void finish(SceneManager manager, ResultCallback callback, int code, JSONObject data) {
        manager.finish(callback, code, data);
    }

    public static void requestSync(SceneManager manager, Context context, Map params, Module component, RpcService.RpcCallback callback) {
        manager.requestSync(context, params, component, callback);
    }

    public void start(Context context, Bundle bundle, ResultCallback callback, StartSceneResponseData data) {
        this.context = context;
        compId = bundle.getString("compId");

        // scene params
        SceneStartRequester.putBundleEntries(bundle, sceneParams);
        Collections.unmodifiableMap(sceneParams);

        List<ComponentData> wrappers = data.getComponents();
        // With no components listed, the caller gets code 0 and no data, and no server request is
        // made.
        if (wrappers.isEmpty()) {
            callback.onResult(0, null);
            return;
        }

        for (ComponentData wrapper : wrappers) {
            // The server's component id is used as an alias to find a Module. Ids with no provider
            // are logged and skipped, so pending keeps the server order without them.
            Module component = ProviderLoader.loadWithAlias(Module.class, wrapper.getComponentId()).getFirst();
            if (component != null) {
                pending.add(component);
                componentData.put(component.getClass(), wrapper);
                logger.debug("add component " + component);
            } else {
                logger.info("not found component,id = " + wrapper.getComponentId());
            }
        }

        // No component could be loaded: end as if none were listed.
        if (pending.isEmpty()) {
            callback.onResult(0, null);
            return;
        }

        // session
        session = new SceneSession(context, bundle, callback);
        session.initComponent(new SceneInitCallback(this, callback));
    }

    /**
     * resume current component and start it
     */
    private void resumeCurrent() {
        // Only the head of pending is touched, and only a module that implements LifecycleListener
        // gets onStart and onResume.
        if (pending.isEmpty()) {
            return;
        }

        Module component = pending.get(0);
        if (component instanceof LifecycleListener) {
            LifecycleListener lifecycleComponent = (LifecycleListener) component;
            logger.debug(lifecycleComponent + " component start and resume");
            lifecycleComponent.onStart();
            lifecycleComponent.onResume();
        }
    }

    /**
     * run next component
     */
    private void runNext(ResultCallback callback, JSONObject data) {
        // An empty queue means every component is done, so the scene result is uploaded. data is
        // not sent; it is only carried so the sync callback can resend it.
        if (pending.isEmpty()) {
            syncToServer(callback, data);
        } else {
            // The removed module becomes current without being started here; callers run
            // startCurrent first, while it is still at index 0.
            Module component = pending.remove(0);
            session.setCurrentComponent(component);
        }
    }

    private void syncToServer(ResultCallback callback, JSONObject data) {
        RpcClient rpcClient = new RpcClient(context);
        // Only sceneParams is uploaded, and ComponentSyncCallback may call this method again on
        // retry.
        rpcClient.create(GreatWallHttp.Service.class, GreatWallHttp.HOST)
                .syncSceneResult(sceneParams, new ComponentSyncCallback(this, callback, data));
    }

    private void finish(ResultCallback callback, int code, JSONObject data) {
        // Clearing the queue turns any later initComponent into a no-op, so no further component
        // is set up after the scene ends.
        pending.clear();
        callback.onResult(code, data);
    }

    private void requestSync(Context context, Map<String, Object> params, Module component, RpcService.RpcCallback<BaseData> callback) {
        ComponentData wrapper = componentData.get(component.getClass());
        int failBehavior = wrapper.getFailBehavior();
        // this component's state is not reported to the server
        if (failBehavior == 1) {
            callback.onSuccess(null);
            return;
        }

        // A new RpcClient is made for each call. RetryRequestCallback keeps the context, params
        // and component so it can repeat this call unchanged.
        RpcClient rpcClient = new RpcClient(context);
        rpcClient.create(GreatWallHttp.Service.class, GreatWallHttp.HOST)
                .syncComponentState(params, new RetryRequestCallback(this, context, params, component, callback));
    }

    /**
     * Holds the context, start Bundle and caller callback for one run, tracks the current
     * component, and is the ResultCallback that every component reports to.
     */
    class SceneSession implements ResultCallback {

        // enclosing manager, read by the session's callbacks
        final SceneManager manager = SceneManager.this;

        public Context context;
        public Bundle bundle;
        public ResultCallback callback;

        public Module currentComponent;
        public int retryCount;

        public SceneSession(Context context, Bundle bundle, ResultCallback callback) {
            this.context = context;
            this.bundle = bundle;
            this.callback = callback;
        }

        public static ResultCallback getCallback(SceneSession session) {
            return session.callback;
        }

        public static Bundle getBundle(SceneSession session) {
            return session.bundle;
        }

        public static Context getContext(SceneSession session) {
            return session.context;
        }

        public static int nextRetry(SceneSession session) {
            return session.retryCount++;
        }

        public static Module getCurrentComponent(SceneSession session) {
            return session.currentComponent;
        }

        public static void sendInitRequest(SceneSession session, Context context, Map map, InitCallback callback) {
            session.sendInitRequest(context, map, callback);
        }

        public static void finishComponent(SceneSession session, int resultCode, JSONObject object) {
            session.finishComponent(resultCode, object);
        }

        private void finishComponent(int resultCode, JSONObject object) {
            // The finishing component is paused and stopped first, whatever the result code.
            if (currentComponent != null && currentComponent instanceof LifecycleListener) {
                LifecycleListener component = (LifecycleListener) currentComponent;
                logger.debug(currentComponent + " component pause and stop");
                component.onPause();
                component.onStop();
            }

            // Codes 0 and 3 continue the scene. If more components are pending, the next one is
            // initialized, and DestroyCallback destroys the finished one only once that init is
            // answered; otherwise runNext finds the queue empty and uploads the scene result. Any
            // other code ends the scene at once.
            if (resultCode == 0 || resultCode == 3) {
                if (!SceneManager.getPending(SceneManager.this).isEmpty()) {
                    initComponent(new DestroyCallback(this, object));
                } else {
                    SceneManager.runNext(SceneManager.this, callback, object);
                }
            } else {
                SceneManager.finish(SceneManager.this, callback, resultCode, object);
            }
        }

        /**
         * 接收组件自身 onFinish 回调
         */
        @Override
        public void onResult(int resultCode, JSONObject data) {
            ComponentData dataWrapper = (ComponentData) SceneManager.getComponentData(SceneManager.this).get(currentComponent.getClass());
            Map<String, Object> params = new HashMap<>(SceneManager.getSceneParams(SceneManager.this));
            // A report is uploaded only when failBehavior is 2 and the code is not 2. For example,
            // code 0 with failBehavior 2 sends result=0 and its subCompId, and finishComponent(0,
            // data) runs once the upload succeeds. Code 2 goes straight to finishComponent and so
            // ends the scene.
            if (resultCode == 2 || dataWrapper.getFailBehavior() != 2) {
                finishComponent(resultCode, data);
            } else {
                params.put("result", resultCode);
                params.put("subCompId", dataWrapper.getComponentId());
                logger.debug("sync state to server,data = " + params);
                requestSync(SceneManager.this, context, params, currentComponent, new SyncResultCallback(this, data, dataWrapper, resultCode));
            }
        }

        public void initComponent(InitCallback callback) {
            // With nothing pending, the callback is never called.
            if (!SceneManager.getPending(SceneManager.this).isEmpty()) {
                Map<String, Object> params = new HashMap<>(SceneManager.getSceneParams(SceneManager.this));
                Module component = (Module) SceneManager.getPending(SceneManager.this).get(0);
                ComponentData wrapper = (ComponentData) SceneManager.getComponentData(SceneManager.this).get(component.getClass());
                // A module with no ComponentData is sent with an empty subCompId.
                String subCompId = wrapper == null ? "" : wrapper.getComponentId();
                params.put("subCompId", subCompId);
                params.put("compId", SceneManager.getCompId(SceneManager.this));

                logger.debug("init component data,subCompId = " + subCompId + ",compId = " + SceneManager.getCompId(SceneManager.this));
                sendInitRequest(context, params, new HeadCreateCallback(this, subCompId, component, callback));
            }
        }

        public void setCurrentComponent(Module component) {
            currentComponent = component;
        }

        private void sendInitRequest(Context context, Map<String, Object> params, InitCallback callback) {
            RpcClient rpcClient = new RpcClient(context);
            rpcClient.create(GreatWallHttp.Service.class, GreatWallHttp.HOST)
                    .initComponent(params, new InitComponentCallback(this, callback, context, params));
        }
    }

    /**
     * Reports the outcome of one component's init request. In the shown callbacks, onInitFail gets
     * code 4 when the request or its reply fails.
     */
    interface InitCallback {
        void onInit(ComponentInitResponse response);
        void onInitFail(int code, JSONObject data);
    }
}
