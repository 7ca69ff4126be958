/*
 * Stands in for a hybrid web view without rendering anything: almost every interface method is
 * empty or returns null, 0 or false, and getView, getWebSettings and getType also return null.
 * getActivity yields the context only when it is an Activity. The one piece of working state is a
 * per-class cache of module objects, which getExportModuleInstance fills by reflection, passing
 * this view to each module's constructor, and which onDestroy empties.
 */
package com.didi.thanos.core_sdk.hybrid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.onehybrid.api.core.IWebSettings;

import com.didi.hybrid.web.core.ChromeClient;
import com.didi.hybrid.web.core.HybridWebView;
import com.didi.hybrid.web.core.WebViewClient;
import app.sdk.hybrid.bridge.JsCallback;
import fusion.core.container.UpdateUIHandler;
import com.didi.hybrid.bridge.BridgeInvoker;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * 空实现webView
 */
public class DelegateWebView implements HybridWebView {

    public static final String TAG = "DelegateWebView";
    public final Context mContext;
    /**
     * Maps a module class to its single created instance; a plain HashMap with no locking that
     * keeps entries until onDestroy.
     */
    public HashMap<Class, Object> cachedModuleInstance = new HashMap();

    public DelegateWebView(Context context) {
        mContext = context;
    }

    @Nullable
    @Override
    public Activity getActivity() {
        // An application or service context yields null, so callers must handle a missing
        // Activity.
        if (mContext instanceof Activity) {
            return (Activity) mContext;
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public View getView() {
        // Returns null, so callers get no view to attach.
        return null;
    }

    @Override
    public void loadUrl(@NonNull String targetUrl) {

    }

    @Override
    public void loadData(@NonNull String originData, @Nullable String originUrl, @Nullable String mimeType) {

    }

    @Override
    public void loadDataWithBaseURL(@Nullable String originUrl, @NonNull String originData, @Nullable String initialScale, @Nullable String mimeType, @Nullable String failUrl) {

    }

    @Override
    public void postUrl(@NonNull String url, @NonNull byte[] postData) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void recycle() {

    }

    @Nullable
    @Override
    public String getUrl() {
        return null;
    }

    @Nullable
    @Override
    public String getOriginalUrl() {
        return null;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Nullable
    @Override
    public String getTitle() {
        return null;
    }

    @Nullable
    @Override
    public Bitmap getFavicon() {
        return null;
    }

    @Override
    public void evaluateJavascript(@NonNull String script, @Nullable JsCallback<String> resultCallback) {

    }

    @Override
    public int getContentHeight() {
        return 0;
    }

    @Override
    public void pauseTimers() {

    }

    @Override
    public void resumeTimers() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Drops cached modules so that a later lookup builds fresh instances bound to this view.
        cachedModuleInstance.clear();
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public boolean canGoForward() {
        return false;
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        return false;
    }

    @Override
    public void goBack() {

    }

    @Override
    public void goForward() {

    }

    @Override
    public void goBackOrForward(int steps) {

    }

    @Override
    public float getScale() {
        return 0;
    }

    @NonNull
    @Override
    public IWebSettings getWebSettings() {
        return null;
    }

    @Override
    public void setWebViewClient(@NonNull WebViewClient webViewClient) {

    }

    @Override
    public void setWebChromeClient(@NonNull ChromeClient webChromeClient) {

    }

    @Override
    public void addJavascriptInterface(@NonNull Object object, @NonNull String name) {

    }

    @Override
    public void removeJavascriptInterface(@NonNull String name) {

    }

    @Override
    public void setDownloadListener(@NonNull DownloadListener handler) {

    }

    @Override
    public void clearCache(boolean includeDiskFiles) {

    }

    @Override
    public void clearHistory() {

    }

    @Override
    public void clearFormData() {

    }

    @Override
    public void clearView() {

    }

    @Nullable
    @Override
    public Picture capturePicture() {
        return null;
    }

    @Override
    public boolean pageDown(boolean bottom) {
        return false;
    }

    @Override
    public boolean pageUp(boolean top) {
        return false;
    }

    @Override
    public void removeAllViews() {

    }

    @NonNull
    @Override
    public String getType() {
        return null;
    }

    @Override
    public void setWebContentsDebugEnabled(boolean enabled) {

    }

    @Override
    public void setRendererPriorityPolicy(int rendererRequestedPriority, boolean waivedWhenNotVisible) {

    }

    @Override
    public void setBridgeInvoker(@NonNull BridgeInvoker bridgeInvoker) {

    }

    @Nullable
    @Override
    public BridgeInvoker getBridgeInvoker() {
        return null;
    }

    @Override
    public void setUpdateUIHandler(@NonNull UpdateUIHandler uiHandler) {

    }

    @Nullable
    @Override
    public UpdateUIHandler getUpdateUIHandler() {
        return null;
    }

    @Nullable
    @Override
    public Object getExportModuleInstance(@NonNull Class<?> cls) {
        // A cache hit returns the same instance on every call for that class.
        Object result = cachedModuleInstance.get(cls);
        if (result != null) {
            return result;
        }
        try {
            // Needs a public constructor taking exactly one HybridWebView; getConstructor does not
            // find non-public ones, and a class without such a constructor throws here, is logged
            // and yields null.
            Constructor constructor = cls.getConstructor(HybridWebView.class);
            result = constructor.newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "****************Constructor IWebView Failed,Use IWebContainer****************");
        }
        // Failed creations are not cached, so each later call for that class tries reflection
        // again.
        if (null != result) {
            cachedModuleInstance.put(cls, result);
        }
        return result;
    }

    @Override
    public void setExtraData(@NonNull String key, @NonNull Object data) {

    }

    @Nullable
    @Override
    public Object getExtraData(@NonNull String key) {
        // Always null, because setExtraData stores nothing.
        return null;
    }
}
