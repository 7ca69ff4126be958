/*
 * Lazily creates one shared manager. It reads the first ThanosContext that ProviderLoader supplies
 * and drives Weex engine setup from that context's app context, logger, config, options and extra
 * modules and components. The constructor sets up logging, the bundle cache, the default request
 * factory and download preferences. init() then runs once: it starts the debug tools, starts the
 * engine through ThanosWXEngine, registers modules and then components, installs a listener that
 * forwards click and appear tracking data to the JS "Bridge" module, and forces a bundle pull.
 * Bundle reads go through CacheManager, and pulls go through a PullManager that is created on
 * first use.
 */
package com.didi.thanos.weex.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.didi.thanos.weex.ThanosContext;
import com.didi.thanos.weex.extend.adapter.IThanosHttpAdapter;
import com.didi.thanos.weex.extend.adapter.IThanosImgLoaderAdapter;
import com.didi.thanos.weex.extend.module.NavigatorModule;
import com.didi.thanos.weex.extend.module.ThanosPickerModule;
import com.didi.thanos.weex.util.LogUtil;
import com.taobao.gcanvas.bridges.weex.GCanvasWeexModule;
import com.taobao.gcanvas.bridges.weex.WXGCanvasWeexComponent;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.dom.WXAttr;
import com.taobao.weex.ui.component.WXComponent;

import app.factories.ProviderLoader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 管理类，负责读取ThanosContext，
 * 管理资源包及缓存，
 * 提供标题栏抽象类，
 */
public class ThanosManager {

    /**
     * Monitor that getInstance holds while it checks and creates mInstance.
     */
    public static final Object mLock = new Object();

    public static ThanosManager mInstance;

    public ThanosContext mThanosContext;

    public Application mContext;

    public CacheManager mCacheManager;

    public PullManager mPullManager;

    /**
     * Becomes true only as the last step of init(), so if init() throws before that step, a later
     * call runs the setup again.
     */
    public boolean mInit = false;

    /**
     * Supplies the URL and parameters for bundle requests; it starts as DefaultRequestFactory and
     * setRequestFactory can replace it.
     */
    public RequestOptionsFactory mRequestFactory;

    public ThanosManager() {
        // The logger is initialised before the other fields so that the cache and preference setup
        // that follows can already log.
        mThanosContext = ProviderLoader
                .load(ThanosContext.class).getFirst();
        LogUtil.init(mThanosContext.getLogger());
        mContext = mThanosContext.getAppContext();
        mCacheManager = new CacheManager(mContext);
        mRequestFactory = new DefaultRequestFactory();
        ModuleDownloadSP.initContext(mContext);
    }

    public static ThanosManager getInstance() {
        // Holding mLock across both the null check and the construction means concurrent first
        // callers all receive the same instance.
        synchronized (mLock) {
            if (mInstance == null) {
                mInstance = new ThanosManager();
            }
            return mInstance;
        }
    }

    /**
     * 初始化调试工具，主要用于调试
     */
    private void initDebugTools(Context context) {
        // The debug options class is looked up by name and its static init(Context) is called
        // through reflection; if the class is absent or the call fails, the exception is swallowed
        // and startup continues without debug tools.
        try {
            Class<?> cls = Class
                    .forName("com.didi.thanos.debug.ThanosDevOptions");
            Method method = cls.getMethod("init", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 清理资源包缓存
     */
    public void clearBundleCache() {
        mCacheManager.clearCache();
    }

    /**
     * 强制更新，用于获取最新资源包
     */
    public void forceUpdate() {
        // The PullManager is created on the first forced update and reused on later calls.
        if (mPullManager == null) {
            mPullManager = new PullManager(mContext);
        }
        mPullManager.forceStartPull();
    }

    /**
     * 从缓存获取对应资源包代码
     */
    public String getBundle(String md5, String bundleName) {

        // Looks up the cached bundle code, keyed by both the md5 and the bundle name.
        return mCacheManager.getBundle(md5, bundleName);
    }

    /**
     * 获取全局Context
     */
    public Context getContext() {
        return mContext;
    }

    public RequestOptionsFactory getRequestFactory() {
        return mRequestFactory;
    }

    public ThanosContext getThanosContext() {
        return mThanosContext;
    }

    /**
     * 初始化
     */
    public void init() {
        // Once a previous init() has completed, repeat calls return here without doing anything.
        if (mInit) { // 已经加载过
            return;
        }
        initDebugTools(mContext);


        // ThanosWXEngine returns at once if the JS framework is already initialised, so this step
        // does nothing when the engine was started elsewhere.
        ThanosWXEngine.initSDKEngine(mThanosContext.getAppContext(),
                mThanosContext.getThanosConfig(), mThanosContext.getOptions());

        // Modules are registered before components.
        registerModules();
        registerComponents();


        // 设置埋点回调
        WXSDKEngine
                .setOnFireEventListener(new WXSDKEngine.OnFireEventListener() {
                    @Override
                    public void onFireEvent(
                            String instanceId,
                            String ref,
                            String type,
                            WXAttr attrs
                    ) {
                        // Builds {eventId, params} from the element's attributes: clicks use
                        // dataClickLog and dataClickAttribute, and appear events use dataExposeLog
                        // and dataExposeAttribute. For any other event type the object stays empty
                        // but is still sent. The attribute value is cast to String and parsed as a
                        // JSON object.
                        JSONObject obj = new JSONObject();
                        if ("click".equals(type)) { // 点击的时候
                            obj.put("eventId",
                                    attrs.get("dataClickLog"));
                            obj.put("params", JSON
                                    .parseObject(
                                            (String) attrs
                                                    .get("dataClickAttribute")));
                        } else if ("appear".equals(type)) {
                            obj.put("eventId",
                                    attrs.get("dataExposeLog"));
                            obj.put("params", JSON
                                    .parseObject(
                                            (String) attrs
                                                    .get("dataExposeAttribute")));
                        }
                        // obj is wrapped in a one-element array, which is the argument list for
                        // the Bridge module's trackEvent call on the same instance.
                        JSONArray array = new JSONArray();
                        array.add(obj);
                        WXBridgeManager
                                .getInstance()
                                .callModuleMethod(instanceId, "Bridge",
                                        "trackEvent", array);
                    }
                });

        // 强制更新
        forceUpdate();
        // The flag is set only after the forced pull has been started.
        mInit = true;
    }

    /**
     * 判断当前框架是否初始化
     */
    public boolean isInit() {
        return mInit;
    }

    /**
     * 设置资源包加载监听器
     */
    public void registerLoadListener(ILoadListener listener) {
        ThanosBundleManager.registerLoadListener(listener);
    }

    /**
     * 移除资源包加载监听器
     */
    public void removeLoadListener(ILoadListener listener) {
        ThanosBundleManager.removeLoadListener(listener);
    }

    /**
     * 注册组件
     */
    public static void registerComponent(String type,
                                         Class<? extends WXComponent> comp) {
        // Registers a single component; a WXException is logged rather than thrown, so the caller
        // gets no failure signal.
        try {
            WXSDKEngine.registerComponent(type, comp);
        } catch (WXException e) {
            LogUtil.log("Register component error", e);
        }
    }

    /**
     * 注册组件
     */
    private void registerComponents() {
        // The built-in gcanvas component is registered first and any custom components after it. A
        // null map adds nothing. The first WXException ends the loop, so the entries after it are
        // skipped.
        try {
            Map<String, Class<? extends WXComponent>> customComponents =
                    mThanosContext.getComponents();

            WXSDKEngine.registerComponent("gcanvas", WXGCanvasWeexComponent.class);

            if (customComponents != null) {
                for (Map.Entry<String, Class<? extends WXComponent>> entry : customComponents
                        .entrySet()) {
                    WXSDKEngine.registerComponent(entry.getKey(), entry.getValue());
                }
            }
        } catch (WXException e) {
            LogUtil.log("Register components error", e);
        }
    }

    /**
     * 注册Module
     */
    public static void registerModule(String type,
                                      Class<? extends WXModule> module) {
        // Registers a single module; a WXException is logged rather than thrown.
        try {
            WXSDKEngine.registerModule(type, module);
        } catch (WXException e) {
            LogUtil.log("Register module error", e);
        }
    }

    /**
     * 注册全部的Modules
     */
    private void registerModules() {
        // Registers navigator, ThanosPicker, gcanvas and BindingX, then the context's custom
        // modules. The single catch covers every step, so any Exception skips all the
        // registrations that come after it.
        try {
            WXSDKEngine.registerModule("navigator", NavigatorModule.class);
            WXSDKEngine.registerModule("ThanosPicker", ThanosPickerModule.class);
            WXSDKEngine.registerModule("gcanvas", GCanvasWeexModule.class);

            BindingX.register();

            Map<String, Class<? extends WXModule>> customModules =
                    mThanosContext.getModules();
            if (customModules != null) {
                for (Map.Entry<String, Class<? extends WXModule>> entry : customModules
                        .entrySet()) {
                    WXSDKEngine.registerModule(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            LogUtil.log("Register modules error", e);
        }
    }

    /**
     * 设置加载资源包url的工厂
     */
    public void setRequestFactory(RequestOptionsFactory requestFactory) {
        // Stores the value as given, including null; later calls to getRequestFactory return it.
        this.mRequestFactory = requestFactory;
    }

    /**
     * Pairs a title bar view with the TitleOperate that changes it; the no-argument constructor
     * leaves both fields null.
     */
    public static class TitleWrapper {
        public View mTitle;
        public TitleOperate mOperate;

        public TitleOperate getOperate() {
            return mOperate;
        }

        public View getTitle() {
            return mTitle;
        }

        public TitleWrapper(View title, TitleOperate operate) {
            this.mTitle = title;
            this.mOperate = operate;
        }

        public TitleWrapper() {
            super();
        }
    }

    public interface TitleViewFactory {
        TitleWrapper createFactory(Activity activity);
    }

    /**
     * Carries the adapters and InitConfig used to start the engine; ThanosWXEngine reads the HTTP
     * and image adapters from it.
     */
    public static class Config {

        public IThanosHttpAdapter httpAdapter;
        public IThanosImgLoaderAdapter imgLoaderAdapter;
        public InitConfig initConfig;

        public IThanosHttpAdapter getHttpAdapter() {
            return httpAdapter;
        }

        public IThanosImgLoaderAdapter getImgLoaderAdapter() {
            return imgLoaderAdapter;
        }

        public InitConfig getInitConfig() {
            return initConfig;
        }

        public static class Builder {
            public IThanosHttpAdapter httpAdapter;
            public IThanosImgLoaderAdapter imgLoaderAdapter;
            public InitConfig initConfig;

            public Builder setHttpAdapter(IThanosHttpAdapter httpAdapter) {
                this.httpAdapter = httpAdapter;
                return this;
            }

            public Builder setImgLoaderAdapter(
                    IThanosImgLoaderAdapter imgLoaderAdapter) {
                this.imgLoaderAdapter = imgLoaderAdapter;
                return this;
            }

            public Builder setInitConfig(InitConfig initConfig) {
                this.initConfig = initConfig;
                return this;
            }

            /**
             * Copies the builder's three fields into a new Config; any field never set stays null.
             */
            public Config build() {
                Config config = new Config();
                config.imgLoaderAdapter = this.imgLoaderAdapter;
                config.httpAdapter = this.httpAdapter;
                config.initConfig = this.initConfig;
                return config;
            }
        }
    }

    /**
     * 自定义标题栏操作
     */
    public interface TitleOperate {
        /**
         * Every set and clear call receives the page's root view together with a text value.
         */
        void setNaviLeft(View rootView, String text);

        void setNaviRight(View rootView, String text);

        void setNaviMore(View rootView, String text);

        void setNaviTitle(View rootView, String text);

        void clearNaviLeft(View rootView, String text);

        void clearNaviRight(View rootView, String text);

        void clearNaviMore(View rootView, String text);
    }

    /**
     * 请求参数的工厂类
     */
    public interface RequestOptionsFactory {
        RequestOptions create();
    }

    /**
     * 请求参数
     */
    public static class RequestOptions {
        /**
         * Target URL and string key-value parameters for one request.
         */
        public String url;
        public Map<String, String> params;
    }

    /**
     * 默认的请求参数工厂类
     */
    public static class DefaultRequestFactory implements RequestOptionsFactory {

        //api
        private static final String URL = "https://update-server.example/api/thanos/update";
        /**
         * A fixed parameter sent on every default request: key bundle_type with value "0".
         */
        private static final String PARAMS_TYPE_KEY = "bundle_type";
        private static final String PARAMS_TYPE_VALUE = "0";

        @Override
        public RequestOptions create() {
            // Each call builds a new options object and a new params map, so changing a returned
            // map does not affect later calls.
            RequestOptions options = new RequestOptions();
            options.url = URL;
            Map<String, String> params = new HashMap<>();
            params.put(PARAMS_TYPE_KEY, PARAMS_TYPE_VALUE);
            options.params = params;
            return options;
        }
    }
}
