/*
 * Web page activity, built on the fusion web activity, that shows either a remote URL or an HTML
 * string taken from intent extras. On creation it searches the AbsPlatformWebPageProxy
 * implementations loaded from ServiceRegistry for the one whose class name equals the
 * "proxy_class" extra. If one matches, the activity builds a WEB_MODEL extra, registers the
 * proxy's JS functions on the fusion bridge and passes its lifecycle callbacks on to the proxy.
 * Loaded resources and intercepted URLs are checked for the interceptUrl substring. For the
 * "DidiCreditCardAuth" channel a match reports result 0 to the DidiCreditCardTask callback and
 * finishes, while both finishWithResultCode paths report 2.
 */
package com.didi.payment.creditcard.china.view.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;
import com.didi.payment.base.view.webview.fusion.model.FusionBridgeModule;
import com.didi.payment.creditcard.open.auth.DidiCreditCardTask;

import f.e.e0.n.WebViewClientBase;
import f.e.i.ServiceRegistry;
import f.e.i.f.PlatformWebPageProxy;
import f.e.j0.b.l.PayLogger;
import f.e.j0.b.m.e.b.UrlInterceptor;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class PayWebWithLocalDataActivity extends PayFusionWebActivity implements PlatformWebPageProxy {

    public static final String EXTRA_HTML_DATA = "html_data";
    public static final String EXTRA_INTERCEPT_URL = "intercept_url";
    public static final String EXTRA_SOURCE_CHANNEL = "source_channel";
    public static final String EXTRA_TITLE_VISIBLE = "title_visible";
    public static final String EXTRA_USE_WIDE_VIEW_PORT = "is_use_wide_view_port";
    /**
     * Proxy chosen by initProxy; it is null when no loaded implementation matches, and then all
     * forwarding below is skipped.
     */
    public AbsPlatformWebPageProxy webPageProxy;
    /**
     * Inline page; when non-empty it is loaded instead of the URL and cleared after the first
     * load.
     */
    public String htmlData;
    public boolean useWideViewPort = true; //是否设置WebView支持HTML的“viewport”标签默认开启
    public boolean titleVisible = true; // 是否显示title
    /**
     * Substring that, once found in a loaded URL, counts as reaching the target page.
     */
    public String interceptUrl;
    public String sourceChannel;
    /**
     * Client added to the base client; a non-null value marks that loadUrl has already installed
     * its hooks.
     */
    public WebViewClient webViewClient;

    public static final String TAG = "PayWebWithLocalDataActivity";

    @Override
    public HashMap<String, JsFunction> getJsFunctions() {
        // The activity itself offers no JS functions; the ones registered in onCreate come from
        // the matched proxy.
        return new HashMap<>();
    }

    /**
     * Static entry point used by the anonymous client and interceptor in loadUrl; returns whether
     * url matched interceptUrl.
     */
    public static boolean shouldInterceptUrl(PayWebWithLocalDataActivity payWebWithLocalDataActivity, String url) {
        return payWebWithLocalDataActivity.checkInterceptUrl(url);
    }


    private Iterator<AbsPlatformWebPageProxy> getProxyIterator() {
        ServiceRegistry installer = ServiceRegistry.getInstance();
        return installer.load(AbsPlatformWebPageProxy.class);
    }

    private void initProxy() {
        if (webPageProxy == null) {
            // Stops at the first implementation whose class name equals the proxy_class extra. A
            // missing extra matches none, so webPageProxy stays null.
            Iterator<AbsPlatformWebPageProxy> interators = getProxyIterator();
            if (interators != null) {
                while (interators.hasNext()) {
                    AbsPlatformWebPageProxy pageProxy = interators.next();
                    String proxyClass = null;
                    try {
                        proxyClass = getIntent().getStringExtra("proxy_class");
                    } catch (Exception e) {
                        PayLogger.i("DidiCreditCard", TAG, "get proxyClass error.", e);
                    }

                    if (TextUtils.equals(proxyClass, pageProxy.getClass().getName())) {
                        webPageProxy = pageProxy;
                        break;
                    }
                }
            }
        }
    }

    private void attachWebModel() {
        Intent intent = getIntent();
        // Only when a proxy was matched: copies the lowercase url and title extras into a WebModel
        // stored as WEB_MODEL, which initData prefers over every other source.
        if (webPageProxy != null) {
            WebModel webModel = new WebModel();
            try {
                webModel.url = intent.getStringExtra("url");
                webModel.title = intent.getStringExtra("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (intent != null) {
                intent.putExtra("WEB_MODEL", webModel);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (webPageProxy != null) {
            webPageProxy.onAttach(activity);
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        // initProxy must come first because attachWebModel and onAttach act only when a proxy was
        // found. All three run before super.onCreate, so the WEB_MODEL extra and the proxy are in
        // place before base-class setup.
        initProxy();
        attachWebModel();
        onAttach(this);
        super.onCreate(paramBundle);
        if (webPageProxy != null) {
            HashMap<String, JsFunction> functions = webPageProxy.getJsFunctions();
            if (functions != null) {
                // Each proxy function is wrapped in a JsFunctionBridge under its map key; if the
                // bridge module is null, the function is skipped.
                for (String name : functions.keySet()) {
                    JsFunction jsFunction = functions.get(name);

                    if (getFusionBridgeModule() != null) {
                        getFusionBridgeModule().addFunction(name, new JsFunctionBridge(name, jsFunction));
                    }
                }
            }
        }
        // Applies the titleVisible and useWideViewPort flags, which stay true unless an intent
        // extra overrides them.
        titleBar.setTitleVisible(titleVisible);

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(useWideViewPort);
    }

    @Override
    public boolean initData() {
        Intent intent = getIntent();

        if (intent == null) {
            finishWithResultCodeCanceled();
            return false;
        }

        // Source precedence: WEB_MODEL first, then URL with an optional TITLE, then TITLE alone.
        WebModel webModel = null;
        if (intent.hasExtra("WEB_MODEL")) {
            webModel = (WebModel) intent.getSerializableExtra("WEB_MODEL");
        } else if (intent.hasExtra("URL")) {
            webModel = new WebModel();
            webModel.url = intent.getStringExtra("URL");
            if (intent.hasExtra("TITLE")) {
                webModel.title = intent.getStringExtra("TITLE");
            }
        } else if (intent.hasExtra("TITLE")) {
            webModel = new WebModel();
            webModel.title = intent.getStringExtra("TITLE");
        }

        htmlData = intent.getStringExtra(EXTRA_HTML_DATA);
        interceptUrl = intent.getStringExtra(EXTRA_INTERCEPT_URL);
        sourceChannel = intent.getStringExtra(EXTRA_SOURCE_CHANNEL);
        titleVisible = intent.getBooleanExtra(EXTRA_TITLE_VISIBLE, true);
        useWideViewPort = intent.getBooleanExtra(EXTRA_USE_WIDE_VIEW_PORT, true);

        // Succeeds with either a non-empty model URL or non-empty html_data. For example, TITLE
        // plus html_data loads the HTML, while TITLE alone cancels. applyWebModel receives null
        // when only html_data is present.
        if ((webModel != null && !TextUtils.isEmpty(webModel.url)) || !TextUtils.isEmpty(htmlData)) {
            applyWebModel(webModel);
            return true;
        } else {
            finishWithResultCodeCanceled();
            return false;
        }
    }

    @Override
    public void loadUrl() {
        // Hooks are installed once: the added client runs checkInterceptUrl on every loaded
        // resource, and the interceptor returns the same check's result. If the base client is
        // null, webViewClient stays null, so the interceptor is set again on each call.
        if (webViewClient == null) {
            WebViewClientBase base = getWebViewClientBase();
            if (base != null) {
                webViewClient = new WebViewClient() {
                    @Override
                    public void onLoadResource(WebView webView, String url) {
                        super.onLoadResource(webView, url);
                        shouldInterceptUrl(PayWebWithLocalDataActivity.this, url);
                    }
                };
                base.addWebViewClient(webViewClient);
            }

            setUrlInterceptor(new UrlInterceptor() {
                @Override
                public boolean shouldIntercept(WebView webView, String url) {
                    return shouldInterceptUrl(PayWebWithLocalDataActivity.this, url);
                }
            });
        }

        // Inline HTML is loaded with no base URL and then cleared, so any later loadUrl call goes
        // to super.loadUrl instead.
        if (!TextUtils.isEmpty(htmlData)) {
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
            htmlData = null;
        } else {
            super.loadUrl();
        }
    }

    private boolean checkInterceptUrl(String url) {
        boolean intercept = false;
        // An empty url never matches. The match is a plain substring test: with interceptUrl
        // "/auth/done", the url "/pay/auth/done?code=1" returns true.
        if (TextUtils.isEmpty(url)) {
            return intercept;
        }
        if (!TextUtils.isEmpty(interceptUrl)) {
            if (url.contains(interceptUrl)) {
                intercept = true;
                // A match always returns true, but only the DidiCreditCardAuth channel reports
                // code 0 to the callback, releases the task and finishes the activity.
                if (TextUtils.equals(sourceChannel, "DidiCreditCardAuth")) {
                    DidiCreditCardTask.CallBack callBack = DidiCreditCardTask.getCallback();
                    if (callBack != null) {
                        callBack.onResult(0, null, null);
                    }
                    DidiCreditCardTask.release();

                    finish();
                }
            }
        }

        return intercept;
    }



    public void reportAuthCancelled() {
        // Reports code 2 and releases the task, but only for the DidiCreditCardAuth channel; other
        // channels do nothing.
        if (TextUtils.equals(sourceChannel, "DidiCreditCardAuth")) {
            DidiCreditCardTask.CallBack callBack = DidiCreditCardTask.getCallback();
            if (callBack != null) {
                callBack.onResult(2, null, null);
            }
            DidiCreditCardTask.release();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Like the lifecycle callbacks below, except the two finishWithResultCode methods, this
        // runs the activity's own handling first and then forwards to the proxy when one was
        // matched.
        super.onActivityResult(requestCode, resultCode, data);
        if (webPageProxy != null) {
            webPageProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webPageProxy != null) {
            webPageProxy.onDestroy();
        }
    }

    @Override
    public void finishWithResultCodeCanceled() {
        // Both finish paths report code 2 through reportAuthCancelled before the base class
        // finishes.
        reportAuthCancelled();
        super.finishWithResultCodeCanceled();
    }

    @Override
    public void finishWithResultCodeOK() {
        reportAuthCancelled();
        super.finishWithResultCodeOK();
    }

    @Override
    public void onFinish() {
        // Calls the base finish rather than a base onFinish, then notifies the proxy.
        super.finish();
        if (webPageProxy != null) {
            webPageProxy.onFinish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webPageProxy != null) {
            webPageProxy.onPause();
        }

    }

    @Override
    public void onReStart() {
        // Delegates to the platform onRestart before notifying the proxy's onReStart.
        super.onRestart();
        if (webPageProxy != null) {
            webPageProxy.onReStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webPageProxy != null) {
            webPageProxy.onResume();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webPageProxy != null) {
            webPageProxy.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webPageProxy != null) {
            webPageProxy.onStart();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (webPageProxy != null) {
            webPageProxy.onStop();
        }
    }


    /**
     * Adapts a proxy JsFunction to the fusion bridge: each call from script passes the registered
     * name and the params through, and the bridge always gets null back.
     */
    public class JsFunctionBridge extends FusionBridgeModule.Function {

        public String functionName;
        public JsFunction function;

        public JsFunctionBridge(String functionName, JsFunction function) {
            this.functionName = functionName;
            this.function = function;
        }

        @Override
        public JSONObject handleJsCall(JSONObject params) {
            if (function != null) {
                function.call(functionName, params);
            }
            return null;
        }
    }


}
