/*
 * Keeps Weex instances pre-initialised per page URL so a later page open can take one that is
 * ready. preloadUrl first schedules a single background run of the registered namespace tasks.
 * When the URL's preInit query parameter is vue or rax, it creates an instance, stores it under
 * the exact URL string and pre-initialises it with a framework header, the page URL and the query
 * parameters as JSON. offerPreInitInstance removes the stored instance as it returns it, so each
 * instance is handed out once.
 */
package com.didi.thanos.weex.manager;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.didi.thanos.weex.util.UriUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import app.sdk.hybrid.bridge.NamespaceEntry;
import app.sdk.hybrid.bridge.NamespaceRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class WXPreLoadManager {

    /**
     * Set before the tasks are scheduled, so later preload calls do not schedule them again.
     */
    public boolean mFusionLoaded = false;
    public static final String KEY_PRE_INIT = "preInit";
    /**
     * Keyed by the full URL string passed to preloadUrl; offerPreInitInstance must pass the
     * identical string to get a match.
     */
    public Map<String, WXSDKInstance> mInstanceMap = new ConcurrentHashMap<>();

    private static class Holder {
        public static final WXPreLoadManager INSTANCE = new WXPreLoadManager();
    }

    private WXPreLoadManager() {
    }

    private String getInitData(Uri pageUri) {
        JSONObject initJs = new JSONObject();
        // Builds a flat JSON object from the query parameters, skipping empty keys and values: for
        // example, entries a=1, b= and c=2 give {"a":"1","c":"2"}. An exception leaves the object
        // as far as it was built.
        HashMap<String, String> queryMap = UriUtil.getQueryMap(pageUri);

        try {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }

                initJs.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
        }
        return initJs.toString();
    }

    private String getPreInitMode(Uri uri) {
        try {
            // Returns the preInit query value, which is null when absent, or "" if the lookup
            // throws.
            return uri.getQueryParameter(KEY_PRE_INIT);
        } catch (Exception e) {
            return "";
        }
    }

    public static WXPreLoadManager getInstance() {
        return Holder.INSTANCE;
    }

    private void loadFusionModule() {
        if (mFusionLoaded) {
            return;
        }

        mFusionLoaded = true;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs the tasks one after another on a single pooled thread; a failing task is
                // logged and the loop moves on to the next one.
                for (NamespaceEntry task : NamespaceRegistry.namespaceMap.values()) {
                    if (task != null) {
                        try {
                            task.execute();
                        } catch (Exception e) {
                            Log.e("WXPreLoadManager", "namespace task failed", e);
                        }
                    }
                }
            }
        });
    }

    public WXSDKInstance offerPreInitInstance(String url) {
        if (!TextUtils.isEmpty(url)) {
            return mInstanceMap.remove(url);
        }
        return null;
    }

    public void preloadUrl(String url) {
        // 预加载融合能力模块
        loadFusionModule();

        // A URL that already has a stored instance is not preloaded again.
        if (mInstanceMap.get(url) != null) {
            return;
        }

        Uri pageUri = Uri.parse(url);
        String type = getPreInitMode(pageUri);
        String preInitJs = "";

        if (TextUtils.equals("vue", type)) {
            preInitJs = "// { \"framework\": \"Vue\" }\n";
        } else if (TextUtils.equals("rax", type)) {
            preInitJs = "// { \"framework\": \"Rax\" }\n";
        }

        // Only vue or rax triggers pre-init; any other value, including a missing parameter,
        // returns without creating an instance.
        if (TextUtils.isEmpty(preInitJs)) {
            return;
        }

        WXSDKInstance instance = new WXSDKInstance();
        // The instance is stored before preInit runs, so a repeat preloadUrl call for the same URL
        // returns early.
        mInstanceMap.put(url, instance);

        Map<String, Object> opts = new HashMap<>();
        opts.put("pageUrl", url);
        // Passes an empty first argument, the framework header as the script, the page URL as an
        // option, the query JSON as init data, and asynchronous append rendering.
        instance.preInit("", preInitJs, opts, getInitData(pageUri), WXRenderStrategy.APPEND_ASYNC);
    }
}
