/*
 * Each test opens a Weex page with its own script through the Thanos route in CFThanosActivity and
 * reads what the page logs through the engine's JS log watcher. The page calls the app's modules
 * through Fusion's invokeNative, or through the navigator. The tests check the answers (user info,
 * login state, an error for arguments that are not JSON), the screens opened, and the tracking of
 * an unknown method. openPage stores the activity and its Thanos view in fields for later checks,
 * and tearDown resets the static state the tests change.
 */
package com.garmetro.garvilix.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.didi.thanos.weex.ThanosBridge;
import com.didi.thanos.weex.ThanosView;
import com.didichuxing.diface.biz.permission.PermissionActivity;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.hybrid.module.InfoModule;
import com.taobao.weex.utils.WXLogUtils;
import com.didichuxing.omega.sdk.Omega;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.global.UserSessionUtil;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import app.storage.ConfigStore;
import sdk.hybrid.ModuleManager;

/** A Weex page in the app's Weex screen calls the app's Weex modules: a hybrid module through Fusion, the navigator. */
@RunWith(RobolectricTestRunner.class)
public class WXFusionModuleTest {

    /**
     * The log watcher is static and holds the previous test's list, so it is cleared here. The
     * namespace map and the user info are static state that a page's calls or a test's setup may
     * have filled.
     */
    @After
    public void tearDown() {
        NamespaceRegistry.namespaceMap.clear();
        UserSessionUtil.clearUserInfo();
        WXLogUtils.setJsLogWatcher(null);
    }

    /** Opens a Weex page with this script by the Thanos route, in the app's Weex screen (the engine's
     * start registers the app's Weex modules, as its ThanosContextImpl names them); the page's console
     * lines come back. */
    private List<String> openPage(String script) throws Exception {
        File page = File.createTempFile("page", ".js");
        Files.write(page.toPath(), script.getBytes(StandardCharsets.UTF_8));
        // A new list is made for each page; it is returned live, so lines that arrive after
        // openPage returns are still added to it.
        final List<String> logs = new CopyOnWriteArrayList<>();
        WXLogUtils.setJsLogWatcher((level, log) -> logs.add(log));

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ThanosBridge.routeToThanosPageWithUrl(app,
                "https://pages.example/user.html?defaultJs=" + Uri.encode(page.getAbsolutePath()), null));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CFThanosActivity.class.getName(), opened.getComponent().getClassName());
        // These fields are set here and read by the tests after openPage returns.
        activity = Robolectric.buildActivity(CFThanosActivity.class, opened).setup().get();
        view = activity.getThanosView();
        // Returns once the first line is logged, so each script is expected to log at least once.
        AppBackend.await("the page's log", () -> !logs.isEmpty());
        return logs;
    }

    /**
     * Both are set only by openPage, so they are null until it is called.
     */
    private ThanosView view;
    private CFThanosActivity activity;

    @Test
    public void weexPageAsksForTheSignedInUserThroughFusion() throws Exception {
        ConfigStore.getInstance().setPhone("13800000000");
        // The uid is set as the number 42, and the answer is expected to carry it as the string
        // "42".
        ConfigStore.getInstance().setUid(42L);

        List<String> logs = openPage("var fusion = weex.requireModule('Fusion');\n"
                + "fusion.invokeNative('DidiBridgeAdapter', 'getUserInfo', '{}', function (answer) {\n"
                + "  console.log(JSON.stringify(answer));\n"
                + "});\n");

        assertEquals(1, logs.size());
        // The logged line is the callback's argument stringified as a JSON array, and the user
        // object is its first element.
        JSONObject user = new JSONArray(logs.get(0)).getJSONObject(0);
        assertEquals("13800000000", user.getString("phone"));
        assertEquals("42", user.getString("uid"));
        // The Thanos view is expected to hold exactly one child, the rendered page.
        assertEquals(1, view.getChildCount()); // the page's rendered view
    }

    @Test
    public void weexPageCallsTheBusinessCheckAndCarModulesThroughFusion() throws Exception {
        // CheckModule.faceRecognize, CarlifeOldModule.openNativePage, BusinessModule.isBizLogin
        List<String> logs = openPage("var fusion = weex.requireModule('Fusion');\n"
                + "fusion.invokeNative('DidiBridgeAdapter', 'faceRecognize', '{\"bizCode\":30027,\"sessionId\":\"s-9\"}', function () {});\n"
                + "fusion.invokeNative('DidiBridgeAdapter', 'openNativePage', '{\"url\":\"xjcf://priteren/add\"}', function () {});\n"
                + "fusion.invokeNative('DidiBridgeAdapter', 'isBizLogin', '{\"biz_id\":1}', function (answer) {\n"
                + "  console.log(JSON.stringify(answer));\n"
                + "});\n");

        // List.toString wraps the single line "[{"login":false}]" in brackets, giving the expected
        // text. This shows that only isBizLogin's callback logged; the other two calls have empty
        // callbacks.
        assertEquals("[[{\"login\":false}]]", logs.toString());
        Application app = RuntimeEnvironment.getApplication();
        List<String> opened = new ArrayList<>(); // the car page and the face check
        // Drains the started-activity queue, since getNextStartedActivity removes each intent it
        // returns.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        // Sorting makes the check independent of the order in which the two screens were started.
        Collections.sort(opened);
        assertEquals(Arrays.asList("com.didichuxing.didiam.bizcarcenter.AddCarActivity",
                PermissionActivity.class.getName()), opened);
    }

    @Test
    public void unknownMethodIsTrackedAndNotAnswered() throws Exception {
        List<String> logs = openPage("var fusion = weex.requireModule('Fusion');\n"
                + "fusion.invokeNative('DidiBridgeAdapter', 'noSuchMethod', '{}', function (answer) {\n"
                + "  console.log('answered');\n"
                + "});\n"
                + "console.log(JSON.stringify(fusion.loadJSModules ? 'loaded' : 'none'));\n");

        // The list holds only the stringified "loaded", so the unknown method's callback had not
        // logged "answered" when this was checked.
        assertEquals("[\"loaded\"]", logs.toString());
        boolean tracked = false;
        for (String line : Omega.events()) {
            // Any event starting with this prefix sets the flag.
            tracked |= line.startsWith("tone_p_x_fusion_jsbridge {label=400}");
        }
        assertTrue(Omega.events().toString(), tracked);
    }

    @Test
    public void navigatorPushOpensTheScreenOfTheAppsScheme() throws Exception {
        openPage("weex.requireModule('navigator').push(JSON.stringify({url: 'xjcf://main/account_and_security'}), null);\n"
                + "console.log('pushed');\n");

        // openPage returned after "pushed", the line the script logs after the push, so the
        // started screen is read without waiting.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.garmetro.garvilix.security.AccountAndSecurity", next.getComponent().getClassName());
    }

    @Test
    public void callWhoseArgumentsAreNoJsonIsAnsweredWithTheError() throws Exception {
        List<String> logs = openPage("weex.requireModule('Fusion').invokeNative('DidiBridgeAdapter', 'getUserInfo', 'user', function (answer) {\n"
                + "  console.log(JSON.stringify(answer));\n"
                + "});\n");

        assertEquals(1, logs.size());
        // The single answer is expected to carry an "error" key because 'user' is not JSON.
        assertTrue(logs.get(0), logs.get(0).contains("\"error\""));
    }
}
