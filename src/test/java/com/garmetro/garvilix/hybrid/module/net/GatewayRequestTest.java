package com.garmetro.garvilix.hybrid.module.net;

import app.hybrid.PageHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.hybrid.cache.FusionWebViewClient;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import backend.StandInServer;
import sdk.hybrid.ModuleManager;

/** A page's fetch through the gateway module reaches the backend stand-in and the answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class GatewayRequestTest {

    private static final String PAGE = "http://127.0.0.1:8080/page.html";

    @After
    public void tearDown() {
        NamespaceRegistry.namespaceMap.clear();
        StandInServer.stop();
    }

    private String fetch(String args) throws Exception {
        PageHost host = new PageHost(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        FusionWebViewClient client = new FusionWebViewClient(host);
        host.webView.setWebViewClient(client);
        host.webView.loadUrl(PAGE);
        String url = "fusion://invokeNative?origin=" + Uri.encode(PAGE) + "&module=XJCFGatewayRequest&method=fetch&args="
                + Uri.encode(args) + "&callbackId=3";
        assertTrue(client.shouldOverrideUrlLoading(host.webView, url));
        String prefix = "javascript:window.Fusion&&Fusion.callback(\"3\",";
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            String last = shadowOf(host.webView).getLastLoadedUrl();
            if (last != null && last.startsWith(prefix)) {
                return last.substring(prefix.length(), last.length() - 2);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer: " + shadowOf(host.webView).getLastLoadedUrl());
    }

    @Test
    public void pageFetchReachesTheBackendAndAnswers() throws Exception {
        String backend = StandInServer.start(0);
        JSONObject answer = new JSONArray(fetch("{\"host\":\"" + backend + "\",\"path\":\"chefu/city/recom\",\"method\":\"get\"}"))
                .getJSONObject(0);

        assertEquals(0, answer.getInt("errno"));
        assertTrue(answer.toString(), answer.getJSONObject("result").getJSONArray("citys").length() > 0);
    }

    @Test
    public void unreachableHostAnswersAnError() throws Exception {
        JSONObject answer = new JSONArray(fetch("{\"host\":\"http://127.0.0.1:1\",\"path\":\"/x\",\"method\":\"post\",\"data\":{\"a\":1}}"))
                .getJSONObject(0);

        assertEquals(-1, answer.getInt("errno"));
    }
}
