/*
 * Runs a server-supplied list of components one after another for a single scene. start resolves
 * each listed component id to a Module and initializes the first one: the init request goes to the
 * server, and on success the module receives its parameters and is started. A ComponentStep per
 * module waits for both the init success and the module's own result. It then reports that result
 * to the server and either starts the next module, stops the flow, or commits the whole group
 * after the last one. The scene parameters, module queue, per-component data and collected results
 * are shared by all steps and emptied by clear.
 */
package app.scene.component;

import android.content.Context;
import android.os.Bundle;

import app.nortanix.spi.NortaNixSpi;
import app.factories.ProviderLoader;
import com.didi.greatwall.frame.http.ComponentData;
import com.didi.greatwall.frame.http.ComponentInitResponse;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.StartSceneResponseData;
import velsaza.net.VelsaZaTrace;
import lifecycle.LifecycleListener;
import lifecycle.Module;
import lifecycle.ResultCallback;
import logging.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentFlow {
    private Logger logger = Logger.create();
    private Context context;
    /**
     * Copy of every entry of the start Bundle. It is the base of every init, commit and trace map.
     */
    private Map<String, Object> sceneParams = new HashMap<>();
    //组件队列
    private List<Module> components = new LinkedList<>();
    //每个组件的结果
    private Map<String, JSONObject> resultMap = new LinkedHashMap<>();
    //组件数据
    private Map<Class<? extends Module>, ComponentData> componentDataMap = new HashMap<>();

    private Bundle params;
    /**
     * compId is sent with every request as the scene-level id, while each component's own id goes
     * out as subCompId.
     */
    private String compId;

    /**
     * These static accessors let the callback classes of this package reach the flow's private
     * state.
     */
    public static Logger getLogger(ComponentFlow flow) {
        return flow.logger;
    }

    public static Bundle getParams(ComponentFlow flow) {
        return flow.params;
    }

    public static Map<String, Object> getSceneParams(ComponentFlow flow) {
        return flow.sceneParams;
    }

    public static String getCompId(ComponentFlow flow) {
        return flow.compId;
    }

    public static Context getContext(ComponentFlow flow) {
        return flow.context;
    }

    public static Map<String, JSONObject> getResultMap(ComponentFlow flow) {
        return flow.resultMap;
    }

    /**
     * Empties the queue, the component data and the results; sceneParams and the start Bundle are
     * kept.
     */
    public static void reset(ComponentFlow flow) {
        flow.clear();
    }

    public void start(Context context, Bundle params, final ResultCallback listener, StartSceneResponseData data) {

        this.context = context;
        // params must be non-null, because compId is read from it before anything else.
        this.compId = params.getString("compId");
        this.params = params;

        //记录sceneParams
        SceneStartRequester.putBundleEntries(params, sceneParams);

        //创建不可修改集合
        Collections.unmodifiableMap(sceneParams);

        List<ComponentData> componentDataList = data.getComponents();
        // An empty list from the server and a list whose ids all fail to resolve both end with the
        // same code 4 result.
        if (componentDataList.isEmpty()) {
            //組件队列为空
            listener.onResult(4, ErrorMessages.buildNoComponentsError(context));
            return;
        } else {

            for (ComponentData componentDetail : componentDataList) {
                //从组件集合中找到指定组件
                Module component = (Module) ProviderLoader.loadWithAlias(Module.class, componentDetail.getId()).getFirst();
                if (component != null) {
                    components.add(component);
                    // Keyed by module class, so if two listed entries resolve to modules of the
                    // same class, the later entry's data replaces the earlier one.
                    componentDataMap.put(component.getClass(), componentDetail);
                    logger.debug("add component " + component);
                } else {
                    logger.info("not found component,id = " + componentDetail.getId());
                }
            }
        }

        if (components.isEmpty()) {
            listener.onResult(4, ErrorMessages.buildNoComponentsError(context));
        } else {
            //开始执行第一个组件
            Module component = components.get(0);
            // The same step object serves as the init callback and as the module's finish
            // listener, so both halves of the handshake land on it.
            ComponentStep step = new ComponentStep(component, listener);
            initComponent(component, step, step);
        }
    }

    private void clear() {
        logger.debug("clear data......");
        components.clear();
        componentDataMap.clear();
        resultMap.clear();
    }

    /**
     * 初始化某个组件
     */
    private void initComponent(final Module component, final ComponentCallback callback,
                               final ResultCallback finishListener) {

        // Each init request starts from a fresh copy of the scene parameters.
        Map request = new HashMap(sceneParams);

        //获取组件配置
        ComponentData componentData = componentDataMap.get(component.getClass());
        // A component without stored data is initialized under an empty id.
        String componentId = componentData == null ? "" : componentData.getId();

        // A config provider registered under the component id may add extras computed from the
        // start Bundle; null extras are skipped.
        NortaNixSpi componentConfig = (NortaNixSpi) ProviderLoader.loadWithAlias(NortaNixSpi.class, componentId).getFirst();
        if (componentConfig != null) { //配置文件合并
            Map<String, Object> params = componentConfig.getExtras(this.params);
            if (params != null) {
                request.putAll(params);
            }
        }
        // Set after the extras so that the extras cannot override these two ids.
        request.put("subCompId", componentId);
        request.put("compId", compId);

        //提交init请求到服务端
        logger.debug("init component data,data = " + request);
        // Separate trace map tagged COMPINIT; the result callback adds the outcome code before
        // recording it.
        Map baseParams = new HashMap();
        baseParams.putAll(sceneParams);
        baseParams.put("compId", compId);
        baseParams.put("subCompId", componentId);
        baseParams.put("cmd", "COMPINIT");
        // ComponentInitCallback calls the module's init and then the step's onInitSuccess, or
        // forwards a failure to the step.
        new GreatWallHttp().initComponent(context, request,
                new ComponentInitCallback(this, componentId, componentConfig, baseParams, component, finishListener, callback));
    }

    /**
     * 组件初始化步骤和结果解析
     */
    class ComponentStep implements ComponentCallback, ResultCallback {

        /**
         * Exposed so that the package's callbacks can reach the flow's accessors from a step.
         */
        final ComponentFlow owner = ComponentFlow.this;

        private final Module component;
        private final ResultCallback listener;
        private final ComponentData componentData;

        /**
         * A step reports only after both flags are true. initialized is set by onInitSuccess and
         * finished by the module's onResult, which may come first; in that case its code and data
         * wait in resultCode and resultMsg until init succeeds.
         */
        private boolean initialized;
        private boolean finished;
        private int resultCode;
        private JSONObject resultMsg;

        public ComponentStep(Module component, ResultCallback listener) {
            this.component = component;
            this.listener = listener;
            // Looked up by the module's class, so it holds whatever entry the map has for that
            // class when the step is created.
            componentData = componentDataMap.get(component.getClass());
        }

        ComponentData getComponentData() {
            return componentData;
        }

        ResultCallback getListener() {
            return listener;
        }

        /**
         * advanceStep and finishStep give StateSyncCallback access to the private advance and
         * destroyAndNotify.
         */
        void advanceStep() {
            advance();
        }

        void finishStep(int code, JSONObject data) {
            destroyAndNotify(code, data);
        }

        @Override
        public synchronized void onInitFail(int code, JSONObject data) {
            logger.debug(component + " onCreate,onFail code = " + code + ",data = " + data);
            // An init failure goes straight to the scene listener: the module is neither started
            // nor destroyed, and the flow does not clear its queue.
            listener.onResult(code, data);
        }

        @Override
        public synchronized void onInitSuccess(ComponentInitResponse data) {
            initialized = true;
            logger.debug(component + " onSuccess,success = " + initialized + ",finish = " + finished);
            // The module is started and resumed only after its init call has returned, because
            // ComponentInitCallback calls init first.
            if (component instanceof LifecycleListener) {
                LifecycleListener listener = (LifecycleListener) component;
                logger.debug(listener + " component start and resume");
                listener.onStart();
                listener.onResume();
            }
            // initialized is already true here, so this reports only a result the module delivered
            // before init success, for example a module calling onResult(0, data) inside init.
            if (initialized && finished) {
                reportResult(resultCode, resultMsg);
            }
        }

        @Override
        public synchronized void onResult(int code, JSONObject data) {
            // synchronized keeps the two flags and the buffered result consistent between the two
            // entry points.
            finished = true;
            logger.debug(component + " onFinish,success = " + initialized + ",finish = " + finished);

            if (initialized && finished) {
                reportResult(code, data);
            } else {
                resultCode = code;
                resultMsg = data;
            }
        }

        private void reportResult(int code, JSONObject data) {
            Map m = new HashMap();
            m.putAll(sceneParams);
            // Every reported result is traced as COMPRET with the module's code, whatever happens
            // next.
            m.put("code", code);
            m.put("cmd", "COMPRET");
            m.put("subCompId", componentData.getId());
            m.put("compId", compId);
            VelsaZaTrace.recordTrace(m);

            Map stateMap = new HashMap(sceneParams);
            // There are three outcomes: code 2 stops the whole flow, components of type 1 move on
            // without a server commit, and any other result is committed to the server. In that
            // last case StateSyncCallback then advances or ends the flow. For example, code 0 from
            // a type 1 component goes straight to advance.
            if (code != 2 && componentData.getType() != 1) {
                //向服务端提交下步骤
                stateMap.put("result", code);
                stateMap.put("subCompId", componentData.getId());
                logger.debug("sync state to server,data = " + stateMap);
                Map baseParams = new HashMap(sceneParams);
                baseParams.put("cmd", "CITCOMP");
                baseParams.put("compId", compId);
                baseParams.put("subCompId", componentData.getId());
                // The server receives result and subCompId. The CITCOMP trace map and the module's
                // data are handed to the callback.
                new GreatWallHttp().commitComponent(context, stateMap, component, new StateSyncCallback(this, baseParams, data));
            } else {
                if (code == 2) {
                    JSONObject msg = new JSONObject();

                    try {
                        msg.put("msg", "component " + componentData.getId() + " stop");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Code 2 replaces the module's data with a fixed stop message naming the
                    // component.
                    destroyAndNotify(2, msg);
                } else {
                    advance();
                }
            }
        }

        /**
         * Ends the flow: the module is paused, stopped and destroyed, shared state is cleared, and
         * only then does the scene listener get the code.
         */
        private void destroyAndNotify(int code, JSONObject data) {
            if (component instanceof LifecycleListener) {
                ((LifecycleListener) component).onPause();
                ((LifecycleListener) component).onStop();
            }
            component.onDestroy();
            clear();
            listener.onResult(code, data);
        }

        private void advance() {
            // Position comes from indexOf. With three modules, the step at index 1 starts index 2;
            // the step at index 2 gets nextIndex 3, which equals the size, so it commits the
            // group.
            int nextIndex = components.indexOf(component) + 1;
            if (components.size() > nextIndex) {
                if (component instanceof LifecycleListener) {
                    ((LifecycleListener) component).onPause();
                }

                // The current module is paused before the next init request is sent, and is
                // stopped and destroyed only after it has been sent.
                Module nextComponent = components.get(nextIndex);
                ComponentStep step = new ComponentStep(nextComponent, listener);
                initComponent(nextComponent, step, step);

                if (component instanceof LifecycleListener) {
                    ((LifecycleListener) component).onStop();
                }

                component.onDestroy();
            } else {
                if (component instanceof LifecycleListener) {
                    ((LifecycleListener) component).onPause();
                    ((LifecycleListener) component).onStop();
                }

                component.onDestroy();
                // After the last module the group is committed; GroupFinishCallback builds the
                // final result and resets the flow.
                new GreatWallHttp().commitGroup(context, new GroupFinishCallback(this), sceneParams);
            }
        }
    }
}
