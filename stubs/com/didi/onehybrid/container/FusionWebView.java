/* Stand-in for the hybrid SDK's web view (outside code): Android's WebView that also holds the
 * bridge modules of its page, one instance per module class, each built with the public
 * constructor taking the hosting HybridContext (the one set, else the container its web view client
 * names, else the view's context when it is one).
 * A local page (file://, file:///android_asset/...) gets what a phone's web view gives its script,
 * and no more (no DOM, no layout, no rendering): its scripts (inline and local src ones, in order;
 * not a block of another type than JavaScript) run in Rhino, one scope a page, on the main thread,
 * after the SDK's bridge glue (window.Fusion:
 * invokeNative(module, method, args, callback) loads the fusion://invokeNative url, callback(id,
 * values) hands an answer to the call's function); location.href = url goes to the web view client's
 * shouldOverrideUrlLoading and is loaded on if not taken; a later loadUrl("javascript:...") runs in
 * the page's scope; document.title = t reaches the chrome client's onReceivedTitle; a local page that
 * can't be read goes to the web view client's onReceivedError (ERROR_FILE_NOT_FOUND). Other pages load
 * as Android's WebView loads them. */
package com.didi.onehybrid.container;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didi.hummer.delegate.HummerDelegateAdapter;

import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.sdk.fusion.web.WebClient;
import shared.sdk.hybrid.context.HybridContext;

public class FusionWebView extends WebView {

    private final Map<Class, Object> modules = new HashMap<>();
    private HybridContext hybridContext;

    private static final String TAG = "FusionWebView";
    private static final Pattern SCRIPT = Pattern.compile(
            "<script\\b([^>]*)>(.*?)</script\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern SRC = Pattern.compile(
            "(?<![-\\w])src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern TYPE = Pattern.compile(
            "(?<![-\\w])type\\s*=\\s*[\"']?([^\"'\\s>]*)", Pattern.CASE_INSENSITIVE);
    /** The SDK's bridge glue, put in each local page before its own scripts. */
    private static final String GLUE = "(function () {\n"
            + "  var callbacks = {}, next = 1;\n"
            + "  window.Fusion = {\n"
            + "    invokeNative: function (module, method, args, callback) {\n"
            + "      var id = '';\n"
            + "      if (typeof callback === 'function') { id = String(next++); callbacks[id] = callback; }\n"
            + "      location.href = 'fusion://invokeNative?origin=' + encodeURIComponent(location.href)\n"
            + "          + '&module=' + encodeURIComponent(module) + '&method=' + encodeURIComponent(method)\n"
            + "          + '&args=' + encodeURIComponent(typeof args === 'string' ? args : JSON.stringify(args || {})) + '&callbackId=' + id;\n"
            + "    },\n"
            + "    callback: function (id, values) {\n"
            + "      var fn = callbacks[id];\n"
            + "      if (fn) fn.apply(null, values);\n"
            + "    }\n"
            + "  };\n"
            + "})();\n";

    private final Handler main = new Handler(Looper.getMainLooper());
    /** The local page shown, whose scripts run here; null while another page is shown. */
    private LocalPage page;

    public FusionWebView(Context context) {
        super(context);
    }

    public FusionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FusionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHybridContext(HybridContext hybridContext) {
        this.hybridContext = hybridContext;
    }

    /** A container's web view client names the container hosting the page (a fragment's too). */
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        if (hybridContext == null && client instanceof WebClient) {
            hybridContext = ((WebClient) client).hybridContext;
        }
    }

    private HybridContext findHybridContext() {
        if (hybridContext != null) {
            return hybridContext;
        }
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof HybridContext) {
                return (HybridContext) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The page's module of this class, built on first use; null when it can't be built. */
    public Object getExportModuleInstance(Class moduleClass) {
        Object module = modules.get(moduleClass);
        if (module == null) {
            try {
                module = moduleClass.getConstructor(HybridContext.class).newInstance(findHybridContext());
                modules.put(moduleClass, module);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return module;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        if (url == null) {
            return;
        }
        if (url.startsWith("javascript:")) {
            final LocalPage shown = page;
            final String script = url.substring("javascript:".length());
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (shown != null && shown == page) {
                        shown.run(script, "javascript");
                    }
                }
            });
            return;
        }
        page = null;
        if (url.startsWith("file:")) {
            final LocalPage loaded = new LocalPage(url);
            page = loaded;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (loaded == page) {
                        loaded.load();
                    }
                }
            });
        }
    }

    /** A local page's own address while it is shown (a javascript: url loads no page). */
    @Override
    public String getUrl() {
        return page != null ? page.url : super.getUrl();
    }

    /** A local page: its text, read as a phone's web view reads it, and its script scope. */
    private final class LocalPage {
        final String url;
        private ScriptableObject scope;

        LocalPage(String url) {
            this.url = url;
        }

        void load() {
            String html;
            try {
                html = HummerDelegateAdapter.readPage(getContext(), url);
            } catch (IOException e) {
                // as a phone's web view tells its client of a page it can't read
                if (getWebViewClient() != null) {
                    getWebViewClient().onReceivedError(FusionWebView.this, WebViewClient.ERROR_FILE_NOT_FOUND, String.valueOf(e), url);
                }
                return;
            }
            org.mozilla.javascript.Context cx = enter();
            try {
                scope = cx.initStandardObjects();
                ScriptableObject.putProperty(scope, "window", scope);
                ScriptableObject.putProperty(scope, "document", new ScriptableObject() {
                    @Override
                    public String getClassName() {
                        return "Document";
                    }

                    @Override
                    public void put(String name, Scriptable start, Object value) {
                        super.put(name, start, value);
                        WebChromeClient chrome = getWebChromeClient();
                        if ("title".equals(name) && chrome != null && LocalPage.this == page) {
                            chrome.onReceivedTitle(FusionWebView.this, org.mozilla.javascript.Context.toString(value));
                        }
                    }
                });
                ScriptableObject location = new ScriptableObject() {
                    @Override
                    public String getClassName() {
                        return "Location";
                    }

                    @Override
                    public Object get(String name, Scriptable start) {
                        return "href".equals(name) ? url : super.get(name, start);
                    }

                    @Override
                    public void put(String name, Scriptable start, Object value) {
                        if ("href".equals(name)) {
                            navigate(URI.create(url).resolve(org.mozilla.javascript.Context.toString(value)).toString());
                        } else {
                            super.put(name, start, value);
                        }
                    }
                };
                ScriptableObject.putProperty(scope, "location", location);
            } finally {
                org.mozilla.javascript.Context.exit();
            }
            run(GLUE, "fusion");
            Matcher script = SCRIPT.matcher(html);
            while (script.find() && this == page) {
                Matcher type = TYPE.matcher(script.group(1));
                if (type.find() && !type.group(1).toLowerCase(Locale.ROOT).matches("|(text|application)/javascript")) {
                    continue; // a data block (a template, JSON), which a phone doesn't run either
                }
                Matcher src = SRC.matcher(script.group(1));
                if (!src.find()) {
                    run(script.group(2), url);
                    continue;
                }
                String file = URI.create(url).resolve(src.group(1)).toString();
                if (!file.startsWith("file:")) {
                    continue; // a web view stand-in fetches nothing from the network
                }
                try {
                    run(HummerDelegateAdapter.readPage(getContext(), file), file);
                } catch (IOException e) {
                    Log.w(TAG, "can't read " + file + ": " + e);
                }
            }
        }

        /** Runs a script in the page's scope; an error is the console's, as on a phone. */
        void run(String script, String name) {
            if (scope == null) {
                return;
            }
            org.mozilla.javascript.Context cx = enter();
            try {
                cx.evaluateString(scope, script, name, 1, null);
            } catch (RhinoException e) {
                Log.w(TAG, name + ": " + e.getMessage());
            } finally {
                org.mozilla.javascript.Context.exit();
            }
        }

        /** The page's navigation, handed to the web view client as a phone hands it; loaded if not taken. */
        void navigate(final String target) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (LocalPage.this != page) {
                        return;
                    }
                    WebViewClient client = getWebViewClient();
                    if (client == null || !client.shouldOverrideUrlLoading(FusionWebView.this, new Navigation(target))) {
                        loadUrl(target);
                    }
                }
            });
        }
    }

    /** A navigation the page's script makes, as the web view client hears it. */
    private static final class Navigation implements WebResourceRequest {
        private final Uri url;

        Navigation(String url) {
            this.url = Uri.parse(url);
        }

        @Override
        public Uri getUrl() {
            return url;
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return false;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return Collections.emptyMap();
        }
    }

    private static org.mozilla.javascript.Context enter() {
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        cx.setOptimizationLevel(-1);
        return cx;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void release() {
        page = null;
        modules.clear();
        destroy();
    }
}
