/* Stand-in for the hybrid SDK's web view (outside code): Android's WebView that also holds the
 * bridge modules of its page, one instance per module class, each built with the public
 * constructor taking the hosting HybridContext (the one set, else the container its web view client
 * names, else the view's context when it is one). */
package com.didi.onehybrid.container;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import app.sdk.fusion.web.WebClient;
import shared.sdk.hybrid.context.HybridContext;

public class FusionWebView extends WebView {

    private final Map<Class, Object> modules = new HashMap<>();
    private HybridContext hybridContext;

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

    public void onStart() {
    }

    public void onStop() {
    }

    public void release() {
        modules.clear();
        destroy();
    }
}
