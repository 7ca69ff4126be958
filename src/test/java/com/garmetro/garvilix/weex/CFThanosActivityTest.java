package com.garmetro.garvilix.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.didi.thanos.weex.ThanosBridge;
import com.taobao.weex.utils.WXLogUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.global.UserSessionUtil;
import app.storage.ConfigStore;

/**
 * A Weex page opened by the Thanos route (a page url naming its script by defaultJs) opens in the
 * app's Weex screen, and its call of the app's Bridge module (registered by the app's Thanos
 * context at the engine's start) answers (the user as JSON text).
 */
@RunWith(RobolectricTestRunner.class)
public class CFThanosActivityTest {

    @After
    public void tearDown() {
        UserSessionUtil.clearUserInfo();
        WXLogUtils.setJsLogWatcher(null);
    }

    @Test
    public void thanosRouteOpensThePageAndItsBridgeCallAnswers() throws Exception {
        ConfigStore.getInstance().setPhone("13800000000");
        File page = File.createTempFile("page", ".js");
        Files.write(page.toPath(), ("weex.requireModule('Bridge').getUserInfo(function (answer) {\n"
                + "  console.log(answer);\n"
                + "});\n").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        // the page's console after the engine's own watcher
        List<String> logs = new CopyOnWriteArrayList<>();
        WXLogUtils.setJsLogWatcher((level, log) -> logs.add(log));

        assertTrue(ThanosBridge.routeToThanosPageWithUrl(app,
                "https://pages.example/user.html?defaultJs=" + Uri.encode(page.getAbsolutePath()), null));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CFThanosActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(CFThanosActivity.class, opened).setup();
        for (int i = 0; i < 100 && logs.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(logs.toString(), 1, logs.size());
        assertEquals("13800000000", new JSONObject(logs.get(0)).getString("phone"));
    }
}
