package app.hybrid.cache;

import android.os.Handler;
import android.os.Looper;

import com.didi.onehybrid.container.FusionWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import app.sdk.hybrid.bridge.NamespaceEntry;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import fusion.core.bridge.BridgeInvoker;
import shared.sdk.hybrid.context.HybridContext;

/**
 * A page's bridge modules by name, from the hybrid SDK's registry (a namespace "NS$$class" is the
 * module NS), each a BridgeRegistry of the entries registered under it. Callback scripts run in
 * the page's web view on the main thread.
 */
public class JsBridgeInvoker implements BridgeInvoker {

    public final HybridContext hybridContext;
    public final Map<String, BridgeRegistry> modules = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsBridgeInvoker(HybridContext hybridContext) {
        this.hybridContext = hybridContext;
    }

    /** Takes in the modules registered since the last call. */
    public void initModules() {
        for (Map.Entry<String, NamespaceEntry> e : NamespaceRegistry.namespaceMap.entrySet()) {
            String key = e.getKey();
            int cut = key.indexOf("$$");
            String name = cut == -1 ? key : key.substring(0, cut);
            BridgeRegistry registry = modules.get(name);
            if (registry == null) {
                registry = new BridgeRegistry();
                modules.put(name, registry);
            }
            if (!registry.providers.contains(e.getValue())) {
                registry.register(e.getValue());
            }
        }
    }

    /** The modules and their methods, {module: [method, ...]}, as a page loads them. */
    public JSONObject getExportModules() {
        initModules();
        JSONObject export = new JSONObject();
        try {
            for (Map.Entry<String, BridgeRegistry> e : modules.entrySet()) {
                export.put(e.getKey(), e.getValue().getMethodNames());
            }
        } catch (JSONException ignored) {
            // names are plain strings
        }
        return export;
    }

    @Override
    public void callbackToPage(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FusionWebView webView = hybridContext.getWebView();
                if (webView != null) {
                    webView.evaluateJavascript(script, null);
                }
            }
        });
    }
}
