package com.didi.didipay.web.hybird;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.didi.didipay.web.hybird.config.DidipayJSBridgeAdapter;

import java.util.HashMap;
import java.util.Map;

import app.web.client.DidipayChromeClient;
import app.web.client.DidipayWebViewClient;

/**
 * The wallet pages' web view: scripts on, the bridge adapter a page's calls arrive at (through
 * DidipayChromeClient's prompt), the wallet's page client, and one instance of each bridge module
 * the page calls.
 */
public class DidipayWebView extends WebView {

    private final DidipayJSBridgeAdapter jsAdapter;
    private final Map<Class<?>, Object> modules = new HashMap<>();

    public DidipayWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public DidipayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        jsAdapter = new DidipayJSBridgeAdapter(this);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new DidipayChromeClient(this));
        setWebViewClient(new DidipayWebViewClient(this));
    }

    public DidipayJSBridgeAdapter getJSAdapter() {
        return jsAdapter;
    }

    /** The page's instance of the module (made on first use, with this view if it takes one). */
    public synchronized Object getExportModuleInstance(Class<?> moduleClass) {
        Object module = modules.get(moduleClass);
        if (module == null) {
            try {
                try {
                    module = moduleClass.getConstructor(DidipayWebView.class).newInstance(this);
                } catch (NoSuchMethodException e) {
                    module = moduleClass.getConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't make bridge module " + moduleClass.getName(), e);
            }
            modules.put(moduleClass, module);
        }
        return module;
    }
}
