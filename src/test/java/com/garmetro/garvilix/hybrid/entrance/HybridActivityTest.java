package com.garmetro.garvilix.hybrid.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import com.didi.onehybrid.container.FusionWebView;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.garvilix.hybrid.module.InfoModule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.global.UserSessionUtil;
import app.scheme2.SchemeDispatcher;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import app.storage.ConfigStore;
import backend.StandInServer;
import sdk.hybrid.ModuleManager;

/**
 * A web page opened as the app opens one (the scheme dispatcher's hybrid route): the screen loads
 * the page, and the page's bridge call reaches its module and answers in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridActivityTest {

    private String page;

    @Before
    public void setUp() throws Exception {
        String backend = StandInServer.start(0);
        System.setProperty("garvilix.backend", backend);
        page = backend + "/hybrid/page.html";
        new CFGlobalApplicationInitDelegate().onCreate(RuntimeEnvironment.getApplication(), null);
        // as the hybrid init registers its built-in modules: "<namespace>$$<class name>"
        ModuleManager.register("DidiBridgeAdapter$$" + InfoModule.class.getName(), InfoModule.class);
    }

    @After
    public void tearDown() {
        NamespaceRegistry.namespaceMap.clear();
        UserSessionUtil.clearUserInfo();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    private HybridActivity openPage() {
        Application app = RuntimeEnvironment.getApplication();
        SchemeDispatcher.openHybridPage(page, null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(HybridActivity.class, opened).setup().get();
    }

    private String call(HybridActivity screen, String method, String callbackId) {
        FusionWebView webView = screen.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "fusion://invokeNative?origin=" + Uri.encode(page)
                + "&module=DidiBridgeAdapter&method=" + method + "&args=" + Uri.encode("{}") + "&callbackId=" + callbackId));
        ShadowLooper.idleMainLooper();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void pageAsksForTheSignedInUserAndAnUnknownMethodAnswersAnError() throws Exception {
        ConfigStore.getInstance().setPhone("13800000000");
        ConfigStore.getInstance().setUid(42L);
        HybridActivity screen = openPage();
        assertEquals(page, shadowOf(screen.getWebView()).getLastLoadedUrl());

        String answer = call(screen, "getUserInfo", "9");
        String prefix = "javascript:window.Fusion&&Fusion.callback(\"9\",";
        assertTrue(answer, answer.startsWith(prefix));
        JSONObject user = new JSONArray(answer.substring(prefix.length(), answer.length() - 2)).getJSONObject(0);
        assertEquals("13800000000", user.getString("phone"));

        // Robolectric's web view takes the answer's javascript: url for the page's url; a device's keeps the page
        screen.getWebView().loadUrl(page);

        assertEquals("javascript:window.Fusion&&Fusion.callback(\"3\",[{\"errno\":404,"
                + "\"errmsg\":\"no method DidiBridgeAdapter.noSuchMethod\"}]);", call(screen, "noSuchMethod", "3"));
    }
}
