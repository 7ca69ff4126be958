/*
 * Starts the Weex SDK once per process from a ThanosManager.Config and a map of custom options.
 * initSDKEngine returns early when the JS framework is already initialised. Otherwise it stores
 * the application and config in static fields, forces vertical screen, passes the options on,
 * builds the InitConfig and initialises the engine, then loads the plugins. Any Throwable is
 * logged instead of thrown. initFramework and registerModulesAndComponents read the static fields,
 * so those fields must be set before either runs.
 */
package com.didi.thanos.weex.manager;

import android.app.Application;

import com.alibaba.weex.plugin.loader.WeexPluginContainer;
import com.didi.thanos.weex.extend.adapter.ApmGenerator;
import com.didi.thanos.weex.extend.adapter.IThanosHttpAdapter;
import com.didi.thanos.weex.extend.adapter.ThanosHttpAdapter;
import com.didi.thanos.weex.util.LogUtil;
import com.didi.thanos.weex.util.ThanosOmegaReporter;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.ICrashInfoReporter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.common.WXJSExceptionInfo;
import com.taobao.weex.utils.WXLogUtils;

import java.util.HashMap;

public final class ThanosWXEngine {
    /**
     * Set by initSDKEngine and read by initFramework and registerModulesAndComponents.
     */
    public static Application sApplication;
    public static ThanosManager.Config sConfig;

    public static void initFramework() {
        InitConfig config;
        ApmGenerator generator = new ApmGenerator();
        // With a Config, its image adapter is used and its HTTP adapter falls back to
        // ThanosHttpAdapter when null; without a Config, only the default HTTP adapter is set.
        // Both paths attach the same ApmGenerator, and the Config's own InitConfig is not read
        // here.
        if (sConfig != null) {
            IThanosHttpAdapter adapter = sConfig.getHttpAdapter();
            if (adapter == null) {
                adapter = new ThanosHttpAdapter();
            }
            config = new InitConfig.Builder()
                    .setImgAdapter(sConfig.getImgLoaderAdapter())
                    .setHttpAdapter(adapter)
                    .setApmGenerater(generator).build();
        } else {
            IThanosHttpAdapter adapter = new ThanosHttpAdapter();
            config = new InitConfig.Builder().setHttpAdapter(adapter)
                    .setApmGenerater(generator).build();
        }
        WXSDKEngine.initialize(sApplication, config);
        // The reporter is empty, so crash info sent by the SDK is discarded.
        WXSDKManager.getInstance().setCrashInfoReporter(new ICrashInfoReporter() {
            @Override
            public void addCrashInfo(String key, String value) {
            }
        });

        WXSDKManager.getInstance().setIWXJSExceptionAdapter(new IWXJSExceptionAdapter() {
            @Override
            public void onJSException(WXJSExceptionInfo wxjsExceptionInfo) {

                if(wxjsExceptionInfo!=null)
                {
                    LogUtil.log("errorCode:" + wxjsExceptionInfo.getErrCode() + ", exception:" + wxjsExceptionInfo.getException());

                    // Every JS exception is logged. Every code except the null-key render error is
                    // also reported. SDK-init and JS-framework errors additionally mark engine
                    // init as failed.
                    if (WXErrorCode.WX_RENDER_ERR_NULL_KEY != wxjsExceptionInfo.getErrCode()) {
                        ThanosOmegaReporter.trackJSError(wxjsExceptionInfo);
                    }
                    if (WXErrorCode.WX_KEY_EXCEPTION_SDK_INIT == wxjsExceptionInfo.getErrCode() || WXErrorCode.WX_ERR_JS_FRAMEWORK == wxjsExceptionInfo.getErrCode()) {
                        ThanosOmegaReporter.trackEngineInitEnd("sdk_init", "failed");
                    }
                }
            }
        });

        // JS log lines are forwarded to LogUtil and the level argument is dropped.
        WXLogUtils.setJsLogWatcher(new WXLogUtils.JsLogWatcher() {
            @Override
            public void onJsLog(int i, String log) {
                LogUtil.log(log);
            }
        });
    }

    public static void initSDKEngine(Application application, ThanosManager.Config config, HashMap<String, String> opts) {
        // Once the JS framework is up, repeat calls do nothing.
        if (WXEnvironment.JsFrameworkInit) {
            return;
        }

        try {
            sApplication = application;
            sConfig = config;
            WXEnvironment.SETTING_FORCE_VERTICAL_SCREEN = true;
            processOpts(opts);
            initFramework();
            registerModulesAndComponents();
        } catch (Throwable throwable) {
            LogUtil.log("ThanosWXEngine initSDKEngine failed!", throwable);
        }
    }

    public static void processOpts(HashMap<String, String> opts) {
        // Null options are skipped; each entry is passed to the SDK as a custom option.
        if (opts == null) {
            return;
        }

        for (String k : opts.keySet()) {
            WXSDKEngine.addCustomOptions(k, opts.get(k));
        }
    }

    public static void registerModulesAndComponents() {
        WeexPluginContainer.loadAll(sApplication);
    }
}
