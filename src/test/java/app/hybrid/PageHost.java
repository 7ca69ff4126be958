package app.hybrid;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.container.FusionWebView;
import com.garmetro.garvilix.home.fragment.MixedFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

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

    /** The page that a main-screen MixedFragment for url shows (web or Weex container), in a new activity. */
    public static Fragment mixedPage(String url) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MixedFragment mixed = new MixedFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        mixed.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mixed).commitNow();
        ShadowLooper.idleMainLooper();
        return mixed.getChildFragmentManager().findFragmentByTag("mixed");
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
