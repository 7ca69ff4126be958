/*
 * Exercises ThanosBundleManager's static table of page urls to bundles; tearDown removes the "car"
 * and "pulled" modules that the tests may add. A module enters the table in one of two ways. One
 * is writing an info.conf into a temporary folder and parsing that folder. The other is
 * ThanosManager.forceUpdate(), which pulls from the server set up by AppBackend.standIn(), with
 * garvilix.thanos.modules naming the folder of held modules. Lookups then go by module code, by
 * origin url or by page url. ThanosView.getParams merges a page's table params with its query.
 */
package com.didi.thanos.weex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.thanos.weex.ThanosView;
import com.didi.thanos.weex.model.ThanosBundle;
import com.didi.thanos.weex.util.SharedPreferencesUtils;
import com.garmetro.garvilix.AppBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

/** The bundle table that Weex routes rest on: a module's info.conf maps page urls to their bundles;
 * the pull the engine's start forces fetches the modules the update server holds. */
@RunWith(RobolectricTestRunner.class)
public class ThanosBundleManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final ExternalResource backend = AppBackend.standIn();

    @After
    public void tearDown() throws IOException {
        ThanosBundleManager.removeBundleFromCodeMap("car", false);
        ThanosBundleManager.removeBundleFromCodeMap("pulled", true);
    }

    /**
     * Writes one module, car with identifier v1. Its single url entry maps page car.html to local
     * car.js, with a CDN update url and params from=table. parseModuleFromDir must report success.
     */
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
    public void thePullFetchesAModuleTheUpdateServerHolds() throws Exception {
        // newFolder("held", "pulled") makes held/pulled. The property is given held, the parent,
        // rather than the module folder itself.
        File held = folder.newFolder("held", "pulled");
        try (FileWriter w = new FileWriter(new File(held, "info.conf"))) {
            w.write("{\"moduleName\":\"pulled\",\"thanosIdentifier\":\"v2\",\"urlList\":[{"
                    + "\"remotePath\":\"https://pages.example/pulled.html\",\"localPath\":\"pulled.js\"}]}");
        }
        // The empty pulled.js is the local bundle file that the last assertion expects to exist
        // once the module is installed.
        new File(held, "pulled.js").createNewFile();
        System.setProperty("garvilix.thanos.modules", held.getParent());
        // the pull ThanosManager.init ends with; no key kept before
        SharedPreferencesUtils.with(ThanosManager.getInstance().getContext()).putString("repeatkey", "");
        try {
            ThanosManager.getInstance().forceUpdate();
            AppBackend.await("the module", () -> ThanosBundleManager.getBundleByCode("pulled") != null);
            // the answer's repeat key is kept, to be sent back with the next pull
            assertTrue(!SharedPreferencesUtils.with(ThanosManager.getInstance().getContext()).getString("repeatkey").isEmpty());
        } finally {
            // Cleared in finally so that a failed wait does not leave the property set for other
            // tests.
            System.clearProperty("garvilix.thanos.modules");
        }
        // Lookup by origin url carries the _thanos=1 flag, while getBundleByUrl takes the bare
        // page url.
        ThanosBundle pulled = ThanosBundleManager.getBundleByOriginUrl("https://pages.example/pulled.html?_thanos=1");
        assertEquals("v2", pulled.getThanosIdentifier());
        assertTrue(new File(pulled.getBundleByUrl("https://pages.example/pulled.html").getLocalPath()).isFile());
    }

    @Test
    public void aListenerAfterAPullOfNoModulesIsToldItCompleted() throws Exception {
        // No held-modules property is set here, so the pull brings no modules. sIsCompleted turns
        // true when the pull ends.
        ThanosManager.getInstance().forceUpdate();
        AppBackend.await("the pull", () -> ThanosBundleManager.sIsCompleted);
        boolean[] told = {false};
        ThanosManager.getInstance().registerLoadListener(new ILoadListener() {
            public void onComplete() { told[0] = true; }
            public void onUpdate(String moduleName) { }
        });
        // The listener is registered after completion, and idling the main looper delivers its
        // onComplete.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not told", told[0]);
    }

    @Test
    public void aPageOfTheTableOpensItsBundleOthersNone() throws Exception {
        loadModule();

        // car.html with _thanos=1 and an extra x=2 still matches the table entry, and its
        // updatePath is returned as the bundle url.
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

        // from is in both the table (table) and the query (query), and the query value wins. id=7
        // exists only in the query, and the _thanos flag itself stays as a param.
        Map<String, String> params = ThanosView.getParams("https://pages.example/car.html?_thanos=1&from=query&id=7");
        assertEquals("query", params.get("from"));
        assertEquals("7", params.get("id"));
        assertEquals("1", params.get("_thanos"));
    }
}
