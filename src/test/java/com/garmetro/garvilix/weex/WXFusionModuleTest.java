package com.garmetro.garvilix.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.didi.thanos.weex.ThanosView;
import com.garmetro.garvilix.hybrid.module.InfoModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.utils.WXLogUtils;
import com.didichuxing.omega.sdk.Omega;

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

import app.global.UserSessionUtil;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import app.storage.ConfigStore;
import sdk.hybrid.ModuleManager;

/** A Weex page in a ThanosView calls the app's Weex modules: a hybrid module through Fusion, the navigator. */
@RunWith(RobolectricTestRunner.class)
public class WXFusionModuleTest {

    @After
    public void tearDown() {
        NamespaceRegistry.namespaceMap.clear();
        UserSessionUtil.clearUserInfo();
        WXLogUtils.setJsLogWatcher(null);
    }

    /** Opens a Weex page with this script in a ThanosView; the page's console lines come back. */
    private List<String> openPage(String script) throws Exception {
        // the names the app gives them: the Weex module as its ThanosContext lists it, the hybrid
        // module as the hybrid init registers it
        WXSDKEngine.registerModule("Fusion", WXFusionModule.class);
        WXSDKEngine.registerModule("navigator", CFNavigatorModule.class);
        File page = File.createTempFile("page", ".js");
        Files.write(page.toPath(), script.getBytes(StandardCharsets.UTF_8));
        final List<String> logs = new CopyOnWriteArrayList<>();
        WXLogUtils.setJsLogWatcher((level, log) -> logs.add(log));

        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        view = new ThanosView(activity, "https://pages.example/user.html");
        view.setRemoteUrl(page.getAbsolutePath());
        view.loadUrl();
        for (int i = 0; i < 100 && logs.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return logs;
    }

    private ThanosView view;
    private FragmentActivity activity;

    @Test
    public void weexPageAsksForTheSignedInUserThroughFusion() throws Exception {
        ConfigStore.getInstance().setPhone("13800000000");
        ConfigStore.getInstance().setUid(42L);

        List<String> logs = openPage("var fusion = weex.requireModule('Fusion');\n"
                + "fusion.invokeNative('DidiBridgeAdapter', 'getUserInfo', '{}', function (answer) {\n"
                + "  console.log(JSON.stringify(answer));\n"
                + "});\n");

        assertEquals(1, logs.size());
        JSONObject user = new JSONArray(logs.get(0)).getJSONObject(0);
        assertEquals("13800000000", user.getString("phone"));
        assertEquals("42", user.getString("uid"));
        assertEquals(1, view.getChildCount()); // the page's rendered view
    }

    @Test
    public void unknownMethodIsTrackedAndNotAnswered() throws Exception {
        List<String> logs = openPage("var fusion = weex.requireModule('Fusion');\n"
                + "fusion.invokeNative('DidiBridgeAdapter', 'noSuchMethod', '{}', function (answer) {\n"
                + "  console.log('answered');\n"
                + "});\n"
                + "console.log(JSON.stringify(fusion.loadJSModules ? 'loaded' : 'none'));\n");

        assertEquals("[\"loaded\"]", logs.toString());
        boolean tracked = false;
        for (String line : Omega.events()) {
            tracked |= line.startsWith("tone_p_x_fusion_jsbridge {label=400}");
        }
        assertTrue(Omega.events().toString(), tracked);
    }

    @Test
    public void navigatorPushOpensTheScreenOfTheAppsScheme() throws Exception {
        openPage("weex.requireModule('navigator').push(JSON.stringify({url: 'xjcf://main/account_and_security'}), null);\n"
                + "console.log('pushed');\n");

        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.garmetro.garvilix.security.AccountAndSecurity", next.getComponent().getClassName());
    }
}
