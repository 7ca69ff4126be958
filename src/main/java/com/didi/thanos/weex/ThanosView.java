/*
 * Embeds a single Weex page in a frame layout and drives its lifecycle. loadUrl creates a fresh
 * SDK instance and merges bundle and query parameters. renderPage then resolves the URL against
 * registered bundles: a network bundle URL or the default remote script is rendered by URL, while
 * a local path is read on a background task and rendered from its text. The SDK's render callbacks
 * put the rendered view into this layout, report timing and analytics, and pass the events on to
 * an optional external listener. The host forwards activity lifecycle and result calls to the
 * instance through the matching methods.
 */
package com.didi.thanos.weex;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.didi.thanos.weex.manager.ThanosBundleManager;
import com.didi.thanos.weex.manager.ThanosManager;
import com.didi.thanos.weex.manager.WXPreLoadManager;
import com.didi.thanos.weex.model.ThanosBundle;
import com.didi.thanos.weex.util.LogUtil;
import com.didi.thanos.weex.util.ThanosOmegaReporter;
import com.didi.thanos.weex.util.ThanosRecorder;
import com.didi.thanos.weex.util.UriUtil;
import com.didichuxing.omega.sdk.analysis.OmegaTH;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来仅承载单个WEEX业务的view
 */
public class ThanosView extends FrameLayout implements IWXRenderListener, EventEmitter, IOmegaThanosPage {
    public static final String TAG = "ThanosView";
    public static final String PAGE_URL = "pageUrl";
    public static final String QUERY = "query";
    /**
     * Set by renderPage to "remote" or "local", then copied into the instance's container info and
     * every page-load analytics event.
     */
    public String mPageType = "";

    /**
     * Created in initOmegaTH only after a render has started, which is why the result callbacks
     * check it for null.
     */
    public OmegaTH omegaTH;
    public ThanosViewLoadListener mViewLoadListener;

    public WXSDKInstance mInstance;
    public WeexInstanceFactory mFactory;
    public String mUrl;
    public String mPageName;
    public boolean mIsDestroy;
    public IWXRenderListener mIWXRenderListener;
    public Map<String, String> mParams;
    public BroadcastReceiver mBroadcastReceiver;
    public LoadBundleTask mLoadBundleTask;
    public HashMap<String, Object> mExtraParams;
    public HashMap<String, Object> mOptions;

    /**
     * Bundle matched to mUrl in renderPage. It stays null for URLs with no bundle, and the module
     * id and version then report as empty strings.
     */
    public ThanosBundle mThanosBundle;
    /**
     * Script location: either the defaultJs value from the host or the matched bundle route's
     * remote path, which overwrites it.
     */
    public String mRemoteUrl;
    public String mBundleUrlByUrl;

    public interface WeexInstanceFactory {
        WXSDKInstance createInstance(Context context);
    }

    public RenderViewChangeListener mRenderViewChangeListener;

    public interface RenderViewChangeListener {
        View changeView(WXSDKInstance instance, View view);
    }

    public ThanosView(Context context, String urlStr) {
        super(context);
        this.mUrl = urlStr;
    }

    public ThanosView(Context context, String urlStr, HashMap<String, Object> extra) {
        super(context);
        this.mUrl = urlStr;
        this.mExtraParams = extra;
    }

    public ThanosView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRemoteUrl(String url) {
        mRemoteUrl = url;
    }

    public ThanosBundle getThanosBundle() {
        return mThanosBundle;
    }

    /**
     * the module name of thanos bundle
     */
    @Override
    public String getModuleId() {
        return mThanosBundle != null ? mThanosBundle.getModuleName() : "";
    }

    /**
     * the url of cur route in thanos bundle
     */
    @Override
    public String getModuleUrl() {
        return mUrl;
    }

    /**
     * the version identifier of thanos bundle
     */
    @Override
    public String getModuleVersion() {
        return mThanosBundle != null ? mThanosBundle.getThanosIdentifier() : "";
    }

    /**
     * the version of thanos sdk
     */
    @Override
    public String getThanosVersion() {
        return "2.0.15";
    }

    @SuppressLint("RestrictedApi")
    private void initOmegaTH() {
        // Must run after createWeexInstance and after mThanosBundle is resolved, because it
        // dereferences mInstance and reads the module id and version.
        omegaTH = new OmegaTH(getThanosVersion(), getModuleId(), getModuleVersion(), getModuleUrl());
        mInstance.setContainerInfo("thanos_module_id", getModuleId());
        mInstance.setContainerInfo("thanos_module_version", getModuleVersion());
        mInstance.setContainerInfo("thanos_page_url", getModuleUrl());
        mInstance.setContainerInfo("thanos_page_type", mPageType);
        mInstance.getWXPerformance().cacheType = mPageType;
    }

    /**
     * 创建WEEX实例并注册监听
     */
    public void createWeexInstance() {
        // Any previous instance is detached and destroyed first, so repeated loads never leave two
        // instances rendering into this view.
        this.destoryWeexInstance();
        if (mFactory != null) {
            mInstance = mFactory.createInstance(getContext());
        }

        // Fallback order: the injected factory first, then an instance from the preload manager
        // for this URL (which still needs init with this context), then a brand-new instance.
        if (mInstance == null) {
            //check whether pre init exists
            mInstance = WXPreLoadManager.getInstance().offerPreInitInstance(mUrl);
            if (mInstance == null) {
                mInstance = new WXSDKInstance(getContext());
            } else {
                mInstance.init(getContext());
            }
        }
        mInstance.registerRenderListener(this);
        mInstance.addUserTrackParameter("wx_instance_id", mInstance.getInstanceId());
    }

    public void destoryWeexInstance() {
        if (mInstance != null) {
            // Clearing the listener before destroy stops further callbacks from the old instance
            // from reaching this view.
            mInstance.registerRenderListener(null);
            mInstance.destroy();
            mInstance = null;
        }
    }

    /**
     * 初始化WEEX页面
     */
    public void initialize() {
        // Order matters: the instance must exist before activity-create and instance-ready are
        // signalled, and the load listener hears onCreate only after both.
        createWeexInstance();
        mInstance.onActivityCreate();
        mInstance.onInstanceReady();
        if (mViewLoadListener != null) {
            mViewLoadListener.onCreate();
        }
    }

    public boolean isDestroy() {
        return mIsDestroy;
    }

    @Override
    public void fireEvent(String elementRef, String type, Map<String, Object> data) {
        if (mInstance != null) {
            mInstance.fireEvent(elementRef, type, data);
        }
    }

    @Override
    public void fireGlobalEvent(String type, Map<String, Object> params) {
        if (mInstance != null) {
            mInstance.fireGlobalEventCallback(type, params);
        }
    }

    /**
     * Calls a registered Weex module method on this page's instance through the bridge. Returns
     * null when no instance has been created yet.
     */
    public Object callModuleMethod(String moduleName, String method, JSONArray param) {
        if (mInstance != null) {
            return WXBridgeManager.getInstance().callModuleMethod(mInstance.getInstanceId(),
                moduleName, method, param);
        }
        return null;
    }

    public String getUrl() {
        return mUrl;
    }

    public WXSDKInstance getWeexInstance() {
        return mInstance;
    }

    /**
     * 设置url
     */
    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setExtraParams(HashMap<String, Object> extraParams) {
        this.mExtraParams = extraParams;
    }

    /**
     * 获取设置到页面中的params
     */
    public Map<String, String> getParams() {
        return mParams;
    }

    public void setParams(Map<String, String> params) {
        this.mParams = params;
    }

    public void setOptions(HashMap<String, Object> options) {
        this.mOptions = options;
    }

    public void setPageName(String pageName) {
        this.mPageName = pageName;
    }

    public String getPageName() {
        return mPageName;
    }

    public void setViewLoadListener(ThanosViewLoadListener thanosViewLoadListener) {
        this.mViewLoadListener = thanosViewLoadListener;
    }

    /**
     * Builds page parameters from the matching bundle route's params first, then the URL's query
     * pairs, which overwrite equal keys. For example, a route param id=1 and a query ?id=2 give
     * id=2.
     */
    public static HashMap<String, String> getParams(String urlString) {
        HashMap<String, String> parameters = new HashMap<>();
        ThanosBundle bundle = ThanosBundleManager.getBundleByOriginUrl(urlString);
        if (bundle != null) {
            ThanosBundle.BundleUrl bundleUrl = bundle.getBundleByUrl(urlString);
            if (bundleUrl != null) {
                parameters.putAll(bundleUrl.getParams());
            }
        }

        Uri uri = Uri.parse(urlString);
        parameters.putAll(UriUtil.getQueryMap(uri));
        return parameters;
    }

    /**
     * Does nothing for an empty URL. Otherwise each call replaces the previous instance with a new
     * one before rendering.
     */
    public void loadUrl() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        initialize();
        setParams(getParams(mUrl));
        renderPage();
    }

    public void renderPage() {
        // The page name defaults to the URL when the host set none.
        if (TextUtils.isEmpty(mPageName)) {
            this.setPageName(mUrl);
        }

        // A non-empty result means the URL matches a registered bundle. In that case the route's
        // remote path replaces mRemoteUrl before the branch on the bundle URL's scheme.
        mBundleUrlByUrl = ThanosBundleManager.getBundleUrlByUrl(mUrl);

        if (!TextUtils.isEmpty(mBundleUrlByUrl)) {
            mThanosBundle = ThanosBundleManager.getBundleByOriginUrl(mUrl);
            if (mThanosBundle != null) {
                ThanosBundle.BundleUrl bundleUrl = mThanosBundle.getBundleByUrl(mUrl);
                if (bundleUrl != null) {
                    mRemoteUrl = bundleUrl.getRemotePath();
                }
            }

            // 远程
            if (URLUtil.isNetworkUrl(mBundleUrlByUrl)) {
                mPageType = "remote";
                loadPageByURL(mBundleUrlByUrl);
            } else { // 本地
                mPageType = "local";
                loadBundleAsync(mBundleUrlByUrl);
            }
        } else {
            // 普通业务URL，使用默认JS
            LogUtil.log("load default js: " + mRemoteUrl);
            // With no bundle and no default script there is nothing to render, so the method
            // returns before any analytics are initialised.
            if (TextUtils.isEmpty(mRemoteUrl)) {
                return;
            }
            mPageType = "remote";
            loadPageByURL(mRemoteUrl);
        }

        // Reached by every branch that started a render, including the asynchronous local one, so
        // the load-start event is logged before the bundle text arrives.
        initOmegaTH();
        omegaTH.trackEvent("OMGTHPageLoad", ThanosOmegaReporter.pageLoadStart(mRemoteUrl, getModuleId(), mPageType));

        ThanosOmegaReporter.trackThanosEnter(omegaTH, mUrl, "weex", "");
    }

    /**
     * Options are copied into a new map, so mOptions itself is left unchanged. bundleUrl, pageUrl
     * and the query map are layered on top and override equal keys. Exceptions, such as a JSON
     * failure while building init data, are printed and swallowed.
     */
    public void loadPageByURL(String url) {
        try {
            LogUtil.log("loadPageByURL:" + url);
            HashMap<String, Object> options = new HashMap<String, Object>();
            if (mOptions != null) {
                options.putAll(mOptions);
            }

            options.put("bundleUrl", url);
            options.put(PAGE_URL, mUrl);
            if (mParams != null) {
                options.put(QUERY, mParams);
            }

            String initData = getParamsInitData();
            mInstance.renderByUrl(getPageName(), url, options, initData, WXRenderStrategy.APPEND_ASYNC);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBundleAsync(String url) {
        LogUtil.log("loadBundleAsync begin:" + url);
        // The task is kept in a field so onDestroy can cancel it.
        mLoadBundleTask = new LoadBundleTask(this);
        mLoadBundleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Renders script text that is already loaded. bundleUrl is set to mRemoteUrl rather than the
     * local path, so the page sees its remote location.
     */
    private void renderPageByBundle(String bundle) {
        try {
            HashMap<String, Object> options = new HashMap<String, Object>();
            if (mOptions != null) {
                options.putAll(mOptions);
            }

            options.put(PAGE_URL, mUrl);
            options.put("bundleUrl", mRemoteUrl);
            if (mParams != null) {
                options.put(QUERY, mParams);
            }

            String initData = getParamsInitData();
            mInstance.render(getPageName(), bundle, options, initData, WXRenderStrategy.APPEND_ASYNC);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialises mParams and then mExtraParams into one JSON object string, skipping null or empty
     * keys; an extra entry overwrites a param with the same key. Returns null when mParams is
     * null, and extra params are only added alongside params.
     */
    private String getParamsInitData() throws JSONException {
        if (mParams != null) {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }

            if (mExtraParams != null) {
                for (Map.Entry<String, Object> entry : mExtraParams.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey())) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return json.toString();
        }
        return null;
    }



    public void setIWXRenderListener(IWXRenderListener IWXRenderListener) {
        this.mIWXRenderListener = IWXRenderListener;
    }

    public void setWeexInstanceFactory(WeexInstanceFactory instanceFactory) {
        this.mFactory = instanceFactory;
    }

    public void setRenderViewChangeListener(RenderViewChangeListener renderViewChangeListener) {
        this.mRenderViewChangeListener = renderViewChangeListener;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // The external listener sees the original view. The rendered view, or the replacement from
        // mRenderViewChangeListener, then becomes the only child of this layout.
        if (mIWXRenderListener != null) {
            mIWXRenderListener.onViewCreated(instance, view);
        }
        View targetView = view;
        if (mRenderViewChangeListener != null) {
            targetView = mRenderViewChangeListener.changeView(instance, view);
        }
        this.removeAllViews();
        this.addView(targetView);

        ThanosRecorder.reportLoadTime(mUrl, String.valueOf(System.currentTimeMillis()), "onCreate");
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        LogUtil.log("onRenderSuccess");
        if (mViewLoadListener != null) {
            mViewLoadListener.onRenderFinish();
        }

        // Duration runs from the instance's render start time to now and is sent as a successful
        // page-load end event.
        if (omegaTH != null) {
            omegaTH.trackEvent("OMGTHPageLoad", ThanosOmegaReporter.pageLoadEnd(mRemoteUrl, getModuleId(),
                    "end", "success", mPageType, (System.currentTimeMillis() - mInstance.mRenderStartTime)));
        }

        ThanosRecorder.reportLoadTime(mUrl, String.valueOf(System.currentTimeMillis()), "renderFinish");

        if (mIWXRenderListener != null) {
            mIWXRenderListener.onRenderSuccess(instance, width, height);
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        if (mIWXRenderListener != null) {
            mIWXRenderListener.onRefreshSuccess(instance, width, height);
        }
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Failure is recorded like success but with a failed status, before the external listener
        // is told.
        ThanosRecorder.reportLoadTime(mUrl, String.valueOf(System.currentTimeMillis()), "onFailed");

        if (omegaTH != null) {
            omegaTH.trackEvent("OMGTHPageLoad", ThanosOmegaReporter.pageLoadEnd(mRemoteUrl, getModuleId(),
                    "end", "failed", mPageType, (System.currentTimeMillis() - mInstance.mRenderStartTime)));
        }

        if (mIWXRenderListener != null) {
            mIWXRenderListener.onException(instance, errCode, msg);
        }
    }

    /**
     * Only a receiver stored in mBroadcastReceiver is unregistered, from the application-level
     * local broadcast manager. The field is then cleared, so a second call does nothing.
     */
    public void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    public void onResume() {
        if (mInstance != null) {
            mInstance.onActivityResume();
        }
    }

    public void onPause() {
        if (mInstance != null) {
            mInstance.onActivityPause();
        }
    }

    public void onStart() {
        if (mInstance != null) {
            mInstance.onActivityStart();
        }
    }

    public void onStop() {
        if (mInstance != null) {
            mInstance.onActivityStop();
        }
    }

    /**
     * Cancels any pending bundle read, signals activity destruction to the instance, removes the
     * broadcast receiver and sets the flag that isDestroy returns.
     */
    public void onDestroy() {
        if (mLoadBundleTask != null) {
            mLoadBundleTask.cancel(true);
        }

        if (mInstance != null) {
            mInstance.onActivityDestroy();
        }

        this.unregisterBroadcastReceiver();
        mIsDestroy = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mInstance != null) {
            mInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mInstance != null) {
            mInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reads a local bundle in the background and renders it on the main thread. The view reference
     * is cleared on cancellation, so a cancelled task renders nothing.
     */
    private class LoadBundleTask extends AsyncTask<String, Void, String> {
        @SuppressLint("StaticFieldLeak")
        public ThanosView mThanosView;

        public LoadBundleTask(ThanosView thanosView) {
            this.mThanosView = thanosView;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            mThanosView = null;
        }

        @Override
        public String doInBackground(String... params) {
            String url = params[0];
            // The module name comes from the outer view's bundle. Without a bundle, an empty
            // string is returned and handled as a failed read.
            if (mThanosBundle == null) {
                return "";
            }
            return ThanosManager.getInstance().getBundle(url, mThanosBundle.getModuleName());
        }

        @Override
        public void onPostExecute(String jsBundleString) {
            super.onPostExecute(jsBundleString);
            LogUtil.log("loadBundleAsync end");
            if (mThanosView != null) {
                // Fallback order on an empty result: if the route has an updatePath, render it by
                // URL. Otherwise report a bundle download error through onException, which also
                // reaches the external listener.
                if (!TextUtils.isEmpty(jsBundleString)) {
                    mThanosView.renderPageByBundle(jsBundleString);
                } else {
                    // 兜底逻辑，使用updatePath
                    if (mThanosBundle != null) {
                        ThanosBundle.BundleUrl bundleUrl = mThanosBundle.getBundleByUrl(mUrl);
                        if (bundleUrl != null && !TextUtils.isEmpty(bundleUrl.getUpdatePath())) {
                            mThanosView.loadPageByURL(bundleUrl.getUpdatePath());
                            return;
                        }
                    }
                    mThanosView.onException(mThanosView.mInstance, WXErrorCode.WX_ERR_JSBUNDLE_DOWNLOAD.getErrorCode(), "");
                }
            }
        }
    }
}
