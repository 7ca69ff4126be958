package app.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.container.FusionWebView;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.home.fragment.MixedFragment;
import com.garmetro.garvilix.hybrid.entrance.HybridActivity;

import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.hybrid.cache.FusionWebViewClient;
import app.scheme2.SchemeDispatcher;

/** A page in the bridge tests, in the app's web screen as the app opens one: its calls and answers. */
public final class PageHost {
    /** The screen's lifecycle (pause, resume). */
    public final ActivityController<HybridActivity> screen;
    public final HybridActivity activity;
    public final FusionWebView webView;
    /** The screen's web view client, which hands the page's bridge urls on. */
    public final FusionWebViewClient client;
    private final String page;

    private PageHost(ActivityController<HybridActivity> screen, String page) {
        this.screen = screen;
        this.activity = screen.get();
        this.webView = activity.getWebView();
        this.client = (FusionWebViewClient) shadowOf(webView).getWebViewClient();
        this.page = page;
    }

    /** The page at url in the app's web screen (HybridActivity), opened as the scheme dispatcher opens a web page. */
    public static PageHost open(String url) {
        SchemeDispatcher.openHybridPage(url, null);
        return started(url);
    }

    /** The page at url in the web screen the app started last (by its route or the scheme dispatcher). */
    public static PageHost started(String url) {
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), opened.getComponent().getClassName());
        return new PageHost(AppBackend.open(HybridActivity.class, opened), url);
    }

    /** The page calls module.method with args (JSON): the bridge url its script loads. */
    public void call(String module, String method, String args, String callbackId) {
        assertTrue(call(page, module, method, args, callbackId));
    }

    /** As call, from a page at origin (the bridge url's origin); whether the screen took the url. */
    public boolean call(String origin, String module, String method, String args, String callbackId) {
        webView.loadUrl(page); // Robolectric's web view takes an answer's javascript: url for the page's url
        boolean handled = client.shouldOverrideUrlLoading(webView, "fusion://invokeNative?origin=" + Uri.encode(origin)
                + "&module=" + module + "&method=" + method + "&args=" + Uri.encode(args) + "&callbackId=" + callbackId);
        ShadowLooper.idleMainLooper();
        return handled;
    }

    /** What the page hears for callbackId (the callback's arguments), once it comes. */
    public JSONArray answer(String callbackId) throws Exception {
        String prefix = "javascript:window.Fusion&&Fusion.callback(\"" + callbackId + "\",";
        String[] url = new String[1];
        AppBackend.await("the page's answer " + callbackId,
                () -> (url[0] = shadowOf(webView).getLastLoadedUrl()) != null && url[0].startsWith(prefix));
        return new JSONArray(url[0].substring(prefix.length(), url[0].length() - 2));
    }

    /** The page that a main-screen MixedFragment for url shows (web or Weex container), in a new activity. */
    public static Fragment mixedPage(String url) {
        FragmentActivity activity = AppBackend.open(FragmentActivity.class, null).get();
        MixedFragment mixed = new MixedFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        mixed.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mixed).commitNow();
        ShadowLooper.idleMainLooper();
        return mixed.getChildFragmentManager().findFragmentByTag("mixed");
    }
}
