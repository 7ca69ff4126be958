/*
 * Robolectric tests where a page on the local backend changes its HybridActivity's title bar
 * through bridge calls, and the test reads the bar's views afterwards. call always uses callback
 * id 1 and ignores the answer, since only the visible effect is checked. tearDown closes screens,
 * clears the static namespace map and stops the backend.
 */
package com.garmetro.garvilix.hybrid.module;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.garmetro.garvilix.hybrid.entrance.HybridActivity;
import com.garmetro.garvilix.AppBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.hybrid.PageHost;
import app.sdk.hybrid.bridge.NamespaceRegistry;

/** A page in the app's web screen sets the screen's title and its corner button through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebviewChromeModuleTest {

    private PageHost page;
    private HybridActivity screen;

    @Before
    public void setUp() throws Exception {
        page = PageHost.open(AppBackend.start() + "/hybrid/page.html");
        // The activity hosting the page is kept so the assertions read its title bar directly.
        screen = page.activity;
    }

    @After
    public void tearDown() {
        AppBackend.closeScreens();
        NamespaceRegistry.namespaceMap.clear();
        AppBackend.stop();
    }

    private void call(String method, String args) {
        page.call("DidiBridgeAdapter", method, args, "1");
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

        // The same call with an empty btnName hides the button as GONE, even though show is still
        // true.
        call("cornerBtnControl", "{\"show\":true,\"type\":0,\"btnName\":\"\"}");
        assertEquals(View.GONE, screen.getTitleBar().getRightButton().getVisibility());
    }
}
