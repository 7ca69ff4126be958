/*
 * Checks that a URL carrying _thanos=1 opens as a ThanosFragment in the mixed page. It then checks
 * that a page script absent from disk brings up the error layout, and that tapping the error view
 * once the file exists hides that layout and runs the script. The module is registered through an
 * info.conf in a temporary folder, and the run is detected through the JS log watcher. tearDown
 * undoes the shared state the test touches: open screens, the module's entry in the bundle map,
 * and the watcher.
 */
package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garmetro.garvilix.AppBackend;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.didi.thanos.weex.manager.ThanosBundleManager;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.home.fragment.ThanosFragment;
import com.taobao.weex.utils.WXLogUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.hybrid.PageHost;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A business line whose page is a Weex page: the first tab's mixed page shows it in ThanosFragment;
 * a script that can't be had shows the error view, and a tap on it hides it and loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedThanosTest {
    /**
     * Each run gets a fresh root, so rent.js is certain not to exist until the test writes it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        AppBackend.closeScreens();
        // The module registered from info.conf stays in the static bundle map; removing "rent"
        // keeps it out of later tests.
        ThanosBundleManager.removeBundleFromCodeMap("rent", false);
        WXLogUtils.setJsLogWatcher(null);
    }

    @Test
    public void mixedPageShowsAWeexPageWhoseLoadErrorShowsTheRetryThatLoadsItAgain() throws Exception {
        // the page's script, in the bundle table but not had yet
        File script = new File(folder.getRoot(), "rent.js");
        // updatePath points at rent.js, which is not yet written, so the first load of the page
        // has no script and must fail.
        File dir = folder.newFolder("rent");
        try (FileWriter w = new FileWriter(new File(dir, "info.conf"))) {
            w.write("{\"moduleName\":\"rent\",\"thanosIdentifier\":\"v1\",\"urlList\":[{"
                    + "\"remotePath\":\"https://pages.example/rent.html\",\"updatePath\":\"" + script.getAbsolutePath() + "\"}]}");
        }
        // parseModuleFromDir reads the folder holding info.conf and reports whether a module was
        // registered.
        assertTrue(ThanosBundleManager.parseModuleFromDir(dir));
        List<String> logs = new CopyOnWriteArrayList<>();
        // The watcher may add from another thread while await reads on the test thread, which a
        // CopyOnWriteArrayList allows without locking.
        WXLogUtils.setJsLogWatcher((level, log) -> logs.add(log));

        // The URL matches the module's remotePath, with the _thanos=1 query added.
        Fragment shown = PageHost.mixedPage("https://pages.example/rent.html?_thanos=1");
        assertTrue(String.valueOf(shown), shown instanceof ThanosFragment);
        View error = shown.getView().findViewById(R.id.error_layout);
        AppBackend.await("the page's error layout", () -> error.getVisibility() == View.VISIBLE);

        // Written before the tap, so the reload the tap starts finds the script.
        Files.write(script.toPath(), "console.log('rent page')".getBytes(StandardCharsets.UTF_8));
        shown.getView().findViewById(R.id.error_view).performClick();
        // The layout is hidden at once, before the script runs; the second check shows the retried
        // load did not bring it back.
        assertEquals(View.GONE, error.getVisibility());
        AppBackend.await("the page's log", () -> logs.contains("rent page"));
        assertEquals(View.GONE, error.getVisibility());
    }
}
