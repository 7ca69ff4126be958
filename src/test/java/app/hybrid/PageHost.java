package app.hybrid;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.container.FusionWebView;

import org.robolectric.Robolectric;

import app.hybrid.cache.FusionWebViewClient;

import fusion.core.container.UpdateUIHandler;
import shared.sdk.hybrid.context.HybridContext;

/** A page's host in the bridge tests, as the containers are: its activity and its web view. */
public final class PageHost implements HybridContext {
    public final FragmentActivity activity;
    public final FusionWebView webView;
    /** The container's web view client, once load has set it. */
    public FusionWebViewClient client;

    public PageHost(FragmentActivity activity) {
        this.activity = activity;
        this.webView = new FusionWebView(activity);
        webView.setHybridContext(this);
    }

    /** A new activity's page host with the page at url loading through the container's web view client. */
    public static PageHost open(String url) {
        PageHost host = new PageHost(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        host.load(url);
        return host;
    }

    /** The container's web view client on this host's web view, with the page at url loading. */
    public FusionWebViewClient load(String url) {
        client = new FusionWebViewClient(this);
        webView.setWebViewClient(client);
        webView.loadUrl(url);
        return client;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public FusionWebView getWebView() {
        return webView;
    }

    @Override
    public Object getExportModuleInstance(Class moduleClass) {
        return webView.getExportModuleInstance(moduleClass);
    }

    @Override
    public UpdateUIHandler getUpdateUIHandler() {
        return null;
    }
}
