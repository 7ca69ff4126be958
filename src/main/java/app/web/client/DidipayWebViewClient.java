/*
 * Web view client that serves three known script files from the app's assets instead of the
 * network. Any URL that is not http or https is opened outside the view through a browsable VIEW
 * intent. Both shouldInterceptRequest overloads share the suffix check and the asset loader. Each
 * falls back to the default handling when the asset can't be opened. Page start and finish are
 * only logged.
 */
package app.web.client;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.didi.didipay.web.hybird.DidipayWebView;

import app.logging.Logger;
import app.logging.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * DidipayWebViewClient.
 *
 */
public class DidipayWebViewClient extends WebViewClient {

    public static final String TAG = "didipay";

    /**
     * Stays null when the factory fails; logMessage checks for this.
     */
    public Logger logger;

    /**
     * Matched against the end of the request URL, so a full http URL that ends in one of
     * these strings matches.
     */
    public final String VUE_URL = "2.5.17/vue.min.js";

    /**
     * Served from the vue-router.min.js asset.
     */
    public final String VUE_ROUTER_URL = "3.0.1/vue-router.min.js";

    /**
     * Served from the rc.1.min.js asset.
     */
    public final String JSENCRYPT_URL = "jsencrypt@3.0.0-rc.1.min.js";

    /**
     * Taken from the web view and used both to start intents and to reach the application's
     * assets.
     */
    public Context context;

    public DidipayWebViewClient(DidipayWebView webView) {
        this.context = webView.getContext();
        initLogger();
    }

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
     * Null never matches. A URL ending in 3.0.1/vue-router.min.js matches, but one ending in
     * vue.min.js without the 2.5.17/ prefix does not.
     */
    private boolean isInjectableUrl(String url) {
        return url != null && (url.endsWith(VUE_URL)
                || url.endsWith(VUE_ROUTER_URL)
                || url.endsWith(JSENCRYPT_URL));
    }

    private boolean isNativeScheme(String uri) {
        return !TextUtils.isEmpty(uri) && !uri.startsWith("http://") && !uri.startsWith("https://");
    }

    private void openByBrowser(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        try {
            if (uri.startsWith("openbrowse://")) {
                // openbrowse:// 的实际地址在 uri= 参数里
                Uri srcUri = Uri.parse(uri);
                String query = srcUri.getQuery();
                // Every uri= in the query is removed, so a query of uri=abc yields abc. With no
                // query, getQuery returns null and the catch below logs the failure.
                query = query.replace("uri=", "");
                Uri newUri = Uri.parse(query);
                context.startActivity(browsableIntent(newUri));
            } else {
                Uri tranUri = Uri.parse(uri);
                context.startActivity(browsableIntent(tranUri));
            }
        } catch (Exception e) {
            // Any failure, including having no activity to handle the intent, is printed and
            // logged with the URL.
            e.printStackTrace();
            LoggerFactory.getLogger("DidipayWebViewClient").error("DidipayWebViewClient openByBrowser error, url=" + uri);
        }
    }

    private Intent browsableIntent(Uri uri) {
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing the component and selector leaves only action, category and data to choose the
        // target.
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        logMessage("onPageFinished:" + url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap bitmap) {
        logMessage("onPageStarted:" + url);
        super.onPageStarted(view, url, bitmap);
    }

    @TargetApi(21)
    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();

        if (isInjectableUrl(url)) {
            WebResourceResponse ret = loadLocalScript(url);

            // If the asset stream is null, loading falls back to the normal network path.
            return ret == null ? super.shouldInterceptRequest(view, request) : ret;
        }

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the web view from loading a URL that has been handed off.
        if (isNativeScheme(url)) {
            openByBrowser(url);
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    private WebResourceResponse loadLocalScript(String url) {
        final String jsName;
        // Maps each suffix to its asset file; any other URL returns null.
        if (url.endsWith(VUE_URL)) {
            jsName = "vue.min.js";
        } else if (url.endsWith(VUE_ROUTER_URL)) {
            jsName = "vue-router.min.js";
        } else if (url.endsWith(JSENCRYPT_URL)) {
            jsName = "rc.1.min.js";
        } else {
            // 其他js不处理
            jsName = null;
        }

        if (jsName == null) {
            return null;
        }

        InputStream fileInputStream = null;
        try {
            AssetManager assetManager = context.getApplicationContext().getAssets();
            fileInputStream = assetManager.open(jsName);
        } catch (IOException e) {
            e.printStackTrace();
            // An unreadable asset returns null, so the caller uses the default response.
            return null;
        }
        // The open stream is handed to the response, and the web view reads from it.
        return new WebResourceResponse("text/javascript", "utf-8", fileInputStream);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Applies the same rule as the request overload, for the URL string form.
        if (isInjectableUrl(url)) {
            WebResourceResponse ret = loadLocalScript(url);

            return ret == null ? super.shouldInterceptRequest(view, url) : ret;
        }

        return super.shouldInterceptRequest(view, url);
    }

    private void logMessage(String message) {
        if (null != logger && !TextUtils.isEmpty(message)) {
            logger.debug(message);
        }
    }
}
