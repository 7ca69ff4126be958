/*
 * Robolectric tests in which a page calls the gateway module's fetch with a JSON description of
 * host, path, method and data. Each test checks the errno and result in the answer. The page is
 * opened lazily inside fetch, so a test can start the backend with serve before the page opens.
 * Posted and fetched values are read back from CatchlogRoutes' list of recorded uploads. tearDown
 * closes screens, clears the static namespace map and stops the backend.
 */
package com.garmetro.garvilix.hybrid.module.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.hybrid.PageHost;
import backend.CatchlogRoutes;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import com.garmetro.garvilix.AppBackend;

/** A page's fetch (in the app's web screen) through the gateway module reaches the backend stand-in and the answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class GatewayRequestTest {

    private static final String PAGE = "http://127.0.0.1:8080/page.html";

    @After
    public void tearDown() {
        AppBackend.closeScreens();
        NamespaceRegistry.namespaceMap.clear();
        AppBackend.stop();
    }

    private PageHost page;

    private JSONObject fetch(String args) throws Exception {
        // The page opens only on the first fetch, so it comes after any serve call earlier in the
        // test body.
        if (page == null) {
            page = PageHost.open(PAGE);
        }
        page.call("XJCFGatewayRequest", "fetch", args, "3");
        return page.answer("3").getJSONObject(0);
    }

    @Test
    public void pageFetchReachesTheBackendAndAnswers() throws Exception {
        String backend = AppBackend.serve();
        // With an explicit host the request goes to that address; the path is given without a
        // leading slash.
        JSONObject answer = fetch("{\"host\":\"" + backend + "\",\"path\":\"chefu/city/recom\",\"method\":\"get\"}");

        assertEquals(0, answer.getInt("errno"));
        assertTrue(answer.toString(), answer.getJSONObject("result").getJSONArray("citys").length() > 0);
    }

    @Test
    public void pagesPostWithoutAHostGoesToTheAppsHostAsAForm() throws Exception {
        AppBackend.serve(); // the app's host is this machine
        // With no host the post goes to the app's own host; the backend records the path as
        // /catchlog/upload, so a slash was put before the bare path.
        assertEquals(0, fetch("{\"path\":\"catchlog/upload\",\"method\":\"post\",\"data\":{\"plate\":\"A12345\"}}").getInt("errno"));

        java.util.List<java.util.Map<String, Object>> kept = CatchlogRoutes.uploads();
        java.util.Map<String, Object> posted = kept.get(kept.size() - 1);
        assertEquals("A12345", String.valueOf(posted.get("plate")));
        assertEquals("/catchlog/upload", posted.get("path"));
    }

    @Test
    public void unreachableHostAnswersAnError() throws Exception {
        // Nothing is served at port 1 here, and the module answers errno -1 instead of failing the
        // call.
        JSONObject answer = fetch("{\"host\":\"http://127.0.0.1:1\",\"path\":\"/x\",\"method\":\"post\",\"data\":{\"a\":1}}");

        assertEquals(-1, answer.getInt("errno"));
    }

    @Test
    public void pagesGetSendsAValueWithAnAmpersandWhole() throws Exception {
        AppBackend.serve();
        // The ampersand inside the value must be escaped in the query, or the value would be split
        // at the ampersand into two parameters.
        assertEquals(0, fetch("{\"path\":\"catchlog/upload\",\"method\":\"get\",\"data\":{\"keyword\":\"洗车&美容\"}}").getInt("errno"));

        java.util.List<java.util.Map<String, Object>> kept = CatchlogRoutes.uploads();
        // The last recorded upload must hold the whole value, ampersand included.
        assertEquals("洗车&美容", String.valueOf(kept.get(kept.size() - 1).get("keyword")));
    }
}
