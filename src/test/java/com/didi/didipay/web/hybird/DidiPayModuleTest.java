package com.didi.didipay.web.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;

import com.didi.thanos.weex.ThanosView;
import com.didichuxing.omega.sdk.Omega;
import com.garmetro.garvilix.weex.CFNavigatorModule;
import com.garmetro.garvilix.weex.WXFusionModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.utils.WXLogUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.hybrid.bridge.NamespaceRegistry;

/** The wallet's bridge modules called by a page through Fusion. Nothing in the app registers
 * them (no module name annotation, no module provider), so the test exports them by their class
 * names, as a host app would with the hybrid SDK. */
@RunWith(RobolectricTestRunner.class)
public class DidiPayModuleTest {

    @After
    public void tearDown() {
        NamespaceRegistry.namespaceMap.clear();
        WXLogUtils.setJsLogWatcher(null);
    }

    /** Opens a Weex page running this script; the page's console lines come back. */
    static List<String> openPage(String script, int lines) throws Exception {
        WXSDKEngine.registerModule("Fusion", WXFusionModule.class);
        WXSDKEngine.registerModule("navigator", CFNavigatorModule.class);
        d.d.u.f_2.a("DidiPayModule", DidiPayModule.class);
        File page = File.createTempFile("page", ".js");
        Files.write(page.toPath(), script.getBytes(StandardCharsets.UTF_8));
        final List<String> logs = new CopyOnWriteArrayList<>();
        WXLogUtils.setJsLogWatcher((level, log) -> logs.add(log));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThanosView view = new ThanosView(activity, "https://pages.example/wallet.html");
        view.setRemoteUrl(page.getAbsolutePath());
        view.loadUrl();
        for (int i = 0; i < 100 && logs.size() < lines; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return logs;
    }

    static String call(String module, String method, String args) {
        return "weex.requireModule('Fusion').invokeNative('" + module + "', '" + method + "', '" + args
                + "', function (answer) { console.log(JSON.stringify(answer)); });\n";
    }

    @Test
    public void aPagesPayIsAnsweredUnpaidAndItsBiometricQueryWithTheDevice() throws Exception {
        String order = "{\"token\":\"t\",\"merchantId\":\"m\",\"prepayId\":\"p\",\"outTradeNo\":\"o\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\",\"signType\":\"RSA\"}";
        List<String> logs = openPage(call("DidiPayModule", "open19Pay", order)
                + call("DidiPayModule", "getBioVerifyInfo", "{}"), 2);

        // the wallet pays nothing here: failed ("1"), not cancelled ("2") nor paid ("0")
        assertEquals("[\"1\"]", logs.get(0));
        JSONObject bio = new JSONArray(logs.get(1)).getJSONObject(0);
        assertEquals(Omega.getOmegaId(), bio.getString("deviceNo"));
        assertEquals("TouchID", bio.getString("bioType"));
        assertEquals(99, bio.getInt("code"));
        assertFalse(bio.getBoolean("isSupportBiometricVerify"));
    }
}
