package com.garmetro.garvilix.hybrid.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebViewClient;

import com.didi.onehybrid.container.FusionWebView;
import com.garmetro.garvilix.hybrid.entrance.HybridActivity;
import com.garmetro.garvilix.AppBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.scheme2.SchemeDispatcher;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import sdk.hybrid.ModuleManager;

/** A page in the app's web screen sets the screen's title and its corner button through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebviewChromeModuleTest {

    private String page;
    private HybridActivity screen;

    @Before
    public void setUp() throws Exception {
        page = AppBackend.start() + "/hybrid/page.html";
        SchemeDispatcher.openHybridPage(page, null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen = Robolectric.buildActivity(HybridActivity.class, opened).setup().get();
    }

    @After
    public void tearDown() {
        NamespaceRegistry.namespaceMap.clear();
        AppBackend.stop();
    }

    private void call(String method, String args) {
        FusionWebView webView = screen.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "fusion://invokeNative?origin=" + Uri.encode(page)
                + "&module=DidiBridgeAdapter&method=" + method + "&args=" + Uri.encode(args) + "&callbackId=1"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pageSetsTheScreensTitle() {
        call("setTitle", "{\"title\":\"My car\"}");

        assertEquals("My car", screen.getTitleBar().titleView.getText().toString());
    }

    @Test
    public void pageShowsANamedCornerButtonAndHidesOneWithoutName() {
        call("cornerBtnControl", "{\"show\":true,\"type\":0,\"btnName\":\"Help\"}");
        assertEquals(View.VISIBLE, screen.getTitleBar().getRightButton().getVisibility());
        assertEquals("Help", screen.getTitleBar().getRightButton().getText().toString());

        call("cornerBtnControl", "{\"show\":true,\"type\":0,\"btnName\":\"\"}");
        assertEquals(View.GONE, screen.getTitleBar().getRightButton().getVisibility());
    }
}
