/*
 * Chrome client for the hybrid web view. It answers legacy prompt() calls from page JavaScript
 * through the view's bridge adapter, and injects a bridge script from assets during each page
 * load. The adapter is taken from the view once, at construction. Logging is skipped when no
 * logger can be obtained.
 */
package app.web.client;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.didi.didipay.pay.util.DidipayUtils;
import com.didi.didipay.web.hybird.DidipayWebView;
import com.didi.didipay.web.hybird.config.DidipayJSBridgeAdapter;

import app.logging.Logger;
import app.logging.LoggerFactory;

/**
 * DidipayWebクラスのChromeClient
 */
public class DidipayChromeClient extends WebChromeClient {

    public static final String TAG = "didipay";

    public final DidipayWebView webView;

    public boolean scriptInjected = false;

    public Logger logger;

    public DidipayJSBridgeAdapter jsAdapter;

    public DidipayChromeClient(DidipayWebView webView) {
        this.webView = webView;
        this.jsAdapter = this.webView.getJSAdapter();
        initLogger();
    }

    /**
     * Any Throwable from the factory is swallowed and logger stays null, so each log helper checks
     * it before use.
     */
    private void initLogger() {
        Logger logger = null;
        try {
            logger = LoggerFactory.getLogger(TAG);
        } catch (Throwable e) {
            // 获取不到日志时不记录
        }
        this.logger = logger;
    }

    /**
     * 处理旧版js通过prompt发起的方法调用
     *
     * @param view View
     * @param url  url
     * @param message 调用内容
     * @param defaultValue 默认值
     * @param result 返回值
     * @return boolean
     */
    @Override
    public boolean onJsPrompt(final WebView view, String url, final String message, final String defaultValue, final JsPromptResult result) {
        String returnValue;
        try {
            // The adapter's return value becomes the prompt result that the calling script
            // receives.
            returnValue = this.jsAdapter.handleInvokeFromAncientJS(message);
            logJsPrompt(message, returnValue);
            result.confirm(returnValue);
            return true;
        } catch (Exception e) {
            logJsPrompt(message, e.toString());
        }
        // Returning true means this client answers the prompt, so it confirms even after a failure
        // to release the waiting script.
        result.confirm("");

        return true;
    }

    /**
     * 注入 js文件
     * @param view view
     * @param newProgress int
     */
    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        // Progress under 25 marks a new load and resets the flag. For example, progress 10 then 30
        // injects once at 30, and a later 60 does not inject again.
        if (newProgress < 25) {
            if (scriptInjected) {
                scriptInjected = false;
            }
            return;
        }

        if (!scriptInjected) {
            String script = DidipayUtils.assetFileToString(view.getContext(), "fusion/didibridge4.js");
            view.loadUrl("javascript:" + script);
            scriptInjected = true;
        }
    }

    private void logJsPrompt(String message, String returnValue) {
        if (null != logger && !TextUtils.isEmpty(message)) {
            logger.debug("onJsPrompt:" + message + " result:" + returnValue);
        }
    }
}
