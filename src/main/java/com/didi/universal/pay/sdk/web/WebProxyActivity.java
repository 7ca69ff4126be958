/*
 * Hosts a payment web page and hands its behaviour to one pluggable page proxy chosen at runtime.
 * In onCreate the proxy is looked up from the service locator by the class name in the intent, the
 * intent gets a WebModel built from its url and title extras, and the proxy is attached before the
 * superclass starts. After that, the proxy's JavaScript functions are registered on the bridge
 * module, and each lifecycle callback is passed on to it. With no matching proxy, every step that
 * uses it is skipped and the page runs as a plain PayFusionWebActivity.
 */
package com.didi.universal.pay.sdk.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;
import com.didi.payment.base.view.webview.fusion.model.FusionBridgeModule;

import app.web.bridge.JsBridgeHost;
import app.common.framework.ServiceLocator;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class WebProxyActivity extends PayFusionWebActivity implements JsBridgeHost {
    
    /**
     * Stays null until selectProxy finds a match; every forwarding method checks it for null
     * first.
     */
    public AbsPlatformWebPageProxy webPageProxy;

    /**
     * Returns every implementation the service locator has registered, or null, which selectProxy
     * handles by choosing nothing.
     */
    private Iterator<AbsPlatformWebPageProxy> loadProxies() {
        return ServiceLocator.getInstance().load(AbsPlatformWebPageProxy.class);
    }

    /** Picks the registered proxy whose class name matches the "proxy_class" extra. */
    private void selectProxy() {
        // Only the first match is kept; once a proxy is set, later calls do nothing.
        if (this.webPageProxy == null) {
            Iterator loadProxies = loadProxies();
            if (loadProxies != null) {
                while (loadProxies.hasNext()) {
                    AbsPlatformWebPageProxy next = (AbsPlatformWebPageProxy) loadProxies.next();
                    String str = null;
                    try {
                        str = getIntent().getStringExtra("proxy_class");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A missing extra gives null, which never equals a class name, so no proxy is
                    // chosen; an extra of "a.b.MyProxy" picks the loaded instance whose runtime
                    // class is exactly a.b.MyProxy.
                    if (TextUtils.equals(str, next.getClass().getName())) {
                        this.webPageProxy = next;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Runs only when a proxy was selected, and replaces any WEB_MODEL extra already in the intent.
     */
    private void prepareWebModel() {
        if (this.webPageProxy != null) {
            WebModel webModel = new WebModel();
            // If reading an extra throws, the model is still stored, with that field left null.
            try {
                webModel.url = getIntent().getStringExtra("url");
                webModel.title = getIntent().getStringExtra("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
            getIntent().putExtra("WEB_MODEL", webModel);
        }
    }

    @Override
    public HashMap<String, JsBridgeHost.JsCallback2> getJsFunctions() {
        return new HashMap<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AbsPlatformWebPageProxy absPlatformWebPageProxy = this.webPageProxy;
        if (absPlatformWebPageProxy != null) {
            absPlatformWebPageProxy.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * Adapts one JsCallback2 to a bridge function and keeps the name, so a single callback
     * registered under several names can tell calls apart.
     */
    class JsFunctionBridge extends FusionBridgeModule.BridgeFunction {
        public JsBridgeHost.JsCallback2 callback;

        public String functionName;

        public JsFunctionBridge(String str, JsBridgeHost.JsCallback2 jsCallback2) {
            this.functionName = str;
            this.callback = jsCallback2;
        }

        @Override
        public JSONObject execute(JSONObject jSONObject) {
            JsBridgeHost.JsCallback2 callback = this.callback;
            if (callback != null) {
                callback.invoke(this.functionName, jSONObject);
            }
            return null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        JsBridgeHost absPlatformWebPageProxy = this.webPageProxy;
        if (absPlatformWebPageProxy != null) {
            absPlatformWebPageProxy.onAttach(activity);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        selectProxy();
        prepareWebModel();
        onAttach(this);
        super.onCreate(bundle);
        AbsPlatformWebPageProxy absPlatformWebPageProxy = this.webPageProxy;
        if (absPlatformWebPageProxy != null) {
            HashMap<String, JsBridgeHost.JsCallback2> jsFunctions = absPlatformWebPageProxy.getJsFunctions();
            if (jsFunctions != null) {
                for (String str : jsFunctions.keySet()) {
                    JsBridgeHost.JsCallback2 jsCallback2 = jsFunctions.get(str);
                    // getBridgeModule() is checked for each key, so if it returns null, no
                    // function is registered.
                    if (getBridgeModule() != null) {
                        getBridgeModule().addFunction(str, new JsFunctionBridge(str, jsCallback2));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Here and in the other lifecycle methods, the superclass runs first and the proxy hears
        // of the event after it.
        super.onDestroy();
        AbsPlatformWebPageProxy absPlatformWebPageProxy = this.webPageProxy;
        if (absPlatformWebPageProxy != null) {
            absPlatformWebPageProxy.onDestroy();
        }
    }

    @Override
    public void onFinish() {
        // The activity is asked to finish before the proxy's onFinish is called.
        super.finish();
        JsBridgeHost absPlatformWebPageProxy = this.webPageProxy;
        if (absPlatformWebPageProxy != null) {
            absPlatformWebPageProxy.onFinish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AbsPlatformWebPageProxy absPlatformWebPageProxy = this.webPageProxy;
        if (absPlatformWebPageProxy != null) {
            absPlatformWebPageProxy.onPause();
        }
    }

    @Override
    public void onReStart() {
        super.onRestart();
        AbsPlatformWebPageProxy absPlatformWebPageProxy = this.webPageProxy;
        if (absPlatformWebPageProxy != null) {
            absPlatformWebPageProxy.onReStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AbsPlatformWebPageProxy absPlatformWebPageProxy = this.webPageProxy;
        if (absPlatformWebPageProxy != null) {
            absPlatformWebPageProxy.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        AbsPlatformWebPageProxy absPlatformWebPageProxy = this.webPageProxy;
        if (absPlatformWebPageProxy != null) {
            absPlatformWebPageProxy.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AbsPlatformWebPageProxy absPlatformWebPageProxy = this.webPageProxy;
        if (absPlatformWebPageProxy != null) {
            absPlatformWebPageProxy.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AbsPlatformWebPageProxy absPlatformWebPageProxy = this.webPageProxy;
        if (absPlatformWebPageProxy != null) {
            absPlatformWebPageProxy.onStop();
        }
    }
}
