package com.garmetro.garvilix.hybrid.module;

import app.hybrid.PageHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.hybrid.cache.FusionWebViewClient;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import sdk.hybrid.ModuleManager;

/** A page asks the business module about sign-in: its state for a business line, and a sign-out. */
@RunWith(RobolectricTestRunner.class)
public class BusinessModuleTest {

    private static final String PAGE = "http://127.0.0.1:8080/page.html";

    @After
    public void tearDown() {
        NamespaceRegistry.namespaceMap.clear();
    }

    private String call(String method, String args) {
        PageHost host = new PageHost(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        FusionWebViewClient client = new FusionWebViewClient(host);
        host.webView.setWebViewClient(client);
        host.webView.loadUrl(PAGE);
        assertTrue(client.shouldOverrideUrlLoading(host.webView, "fusion://invokeNative?origin=" + Uri.encode(PAGE)
                + "&module=DidiBridgeAdapter&method=" + method + "&args=" + Uri.encode(args) + "&callbackId=5"));
        ShadowLooper.idleMainLooper();
        return shadowOf(host.webView).getLastLoadedUrl();
    }

    @Test
    public void pageAsksWhetherABusinessLineIsSignedIn() {
        assertEquals("javascript:window.Fusion&&Fusion.callback(\"5\",[{\"login\":false}]);",
                call("isBizLogin", "{\"biz_id\":260}"));
    }

    @Test
    public void pagesSignOutAnswersWhenItIsDone() {
        assertEquals("javascript:window.Fusion&&Fusion.callback(\"5\",[{\"result\":\"logout success\"}]);",
                call("requestLogout", "{}"));
    }
}
