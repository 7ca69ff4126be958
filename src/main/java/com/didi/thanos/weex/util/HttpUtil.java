/*
 * Routes the SDK's downloads and form posts through one adapter, chosen the first time getInstance
 * runs. It is the http adapter from the ThanosManager context's config, or a new ThanosHttpAdapter
 * when there is no config or the config gives none. sInstance is never reset, so that choice holds
 * for the rest of the process. postForm builds the WXRequest by hand and passes the response
 * straight to the caller's listener.
 */
package com.didi.thanos.weex.util;

import android.net.Uri;

import com.didi.thanos.weex.extend.adapter.IThanosHttpAdapter;
import com.didi.thanos.weex.extend.adapter.ThanosHttpAdapter;
import com.didi.thanos.weex.manager.ThanosManager;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's HTTP calls (bundle downloads and the update request) through the app's http adapter
 * (the ThanosContext's config), else ThanosHttpAdapter.
 */
public final class HttpUtil {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile HttpUtil sInstance;
    public final IThanosHttpAdapter mAdapter;

    private HttpUtil(IThanosHttpAdapter adapter) {
        mAdapter = adapter;
    }

    public static HttpUtil getInstance() {
        if (sInstance == null) {
            synchronized (HttpUtil.class) {
                if (sInstance == null) {
                    // The config is read only here, so an adapter set in the config after the
                    // first call is not used.
                    ThanosManager.Config config = ThanosManager.getInstance().getThanosContext().getThanosConfig();
                    IThanosHttpAdapter adapter = config == null ? null : config.getHttpAdapter();
                    sInstance = new HttpUtil(adapter != null ? adapter : new ThanosHttpAdapter());
                }
            }
        }
        return sInstance;
    }

    public void download(String url, File file) throws Exception {
        mAdapter.download(url, file);
    }

    /** Posts the parameters as a form; the answer (or the failure) goes to the listener. */
    public void postForm(String url, Map<String, String> params, final HttpListener listener) {
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value is sent as empty so its key still appears, and Uri.Builder
            // percent-encodes keys and values; for example, {a: "x y", b: null} gives the body
            // "a=x%20y&b=".
            form.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        WXRequest request = new WXRequest();
        request.url = url;
        request.method = "POST";
        request.body = form.build().getEncodedQuery();
        request.paramMap = new HashMap<>();
        request.paramMap.put("Content-Type", "application/x-www-form-urlencoded");
        // Progress is ignored, so the listener hears only the finish, and a null listener drops
        // the response. Which thread runs onHttpFinish is up to the adapter.
        mAdapter.sendRequest(request, new IWXHttpAdapter.OnHttpListener() {
            @Override
            public void onHttpResponseProgress(int loadedLength) {
            }

            @Override
            public void onHttpFinish(WXResponse response) {
                if (listener != null) {
                    listener.onHttpFinish(response);
                }
            }
        });
    }

    public interface HttpListener {
        void onHttpFinish(WXResponse response);
    }
}
