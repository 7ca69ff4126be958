package com.didi.thanos.weex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.thanos.weex.ThanosView;
import com.garmetro.garvilix.AppBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

/** The bundle table that Weex routes rest on: a module's info.conf maps page urls to their bundles;
 * the pull the engine's start forces asks the update server for the modules to fetch. */
@RunWith(RobolectricTestRunner.class)
public class ThanosBundleManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final AppBackend.Printed backend = new AppBackend.Printed(false);

    @After
    public void tearDown() throws IOException {
        ThanosBundleManager.removeBundleFromCodeMap("car", false);
    }

    private void loadModule() throws Exception {
        File dir = folder.newFolder("car");
        try (FileWriter w = new FileWriter(new File(dir, "info.conf"))) {
            w.write("{\"moduleName\":\"car\",\"thanosIdentifier\":\"v1\",\"urlList\":[{"
                    + "\"remotePath\":\"https://pages.example/car.html\",\"localPath\":\"car.js\","
                    + "\"updatePath\":\"https://cdn.example/car.js\",\"params\":{\"from\":\"table\"}}]}");
        }
        assertTrue(ThanosBundleManager.parseModuleFromDir(dir));
    }

    @Test
    public void theEnginesStartPullAsksTheUpdateServerForTheModules() throws Exception {
        // ThanosManager.init ends with this; the request belongs to no page (no instance id)
        ThanosManager.getInstance().forceUpdate();

        AppBackend.await("the update request", () -> backend.text().contains("POST /api/thanos/update"));
        assertTrue(backend.text(), backend.text().contains("thanos_version=2.0.15"));
    }

    @Test
    public void aPageOfTheTableOpensItsBundleOthersNone() throws Exception {
        loadModule();

        assertEquals("https://cdn.example/car.js",
                ThanosBundleManager.getBundleUrlByUrl("https://pages.example/car.html?_thanos=1&x=2"));
        // not in the table and no override: no bundle
        assertEquals("", ThanosBundleManager.getBundleUrlByUrl("https://pages.example/other.html?_thanos=1"));
        // a url that is not a page url (no _thanos flag, not thanos://) is left to the web
        assertEquals("", ThanosBundleManager.getBundleUrlByUrl("https://pages.example/car.html"));
    }

    @Test
    public void aPagesParamsAreTheTablesAndThenTheQuerys() throws Exception {
        loadModule();

        Map<String, String> params = ThanosView.getParams("https://pages.example/car.html?_thanos=1&from=query&id=7");
        assertEquals("query", params.get("from"));
        assertEquals("7", params.get("id"));
        assertEquals("1", params.get("_thanos"));
    }
}
