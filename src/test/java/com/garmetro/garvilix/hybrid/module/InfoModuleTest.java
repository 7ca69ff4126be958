/*
 * Robolectric tests in which a page at a fixed local address asks the info module about the app,
 * the device and the location through the bridge. Each answer is compared with what the app's own
 * helpers report. ask sends an empty argument object under callback id 4 and returns the first
 * object of the answer. tearDown closes screens, clears the static namespace map and resets the
 * location to empty strings so one test's position does not carry over.
 */
package com.garmetro.garvilix.hybrid.module;

import com.garmetro.garvilix.AppBackend;
import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.common.device.DeviceIdUtil;
import app.config3.AmConfig;
import app.gateway.AmGateway;
import app.global.AppConstants;
import app.hybrid.PageHost;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import city.location.CityLocationKeys;

/** A page in the app's web screen asks the info module about the app, the phone and where it is. */
@RunWith(RobolectricTestRunner.class)
public class InfoModuleTest {

    /**
     * No backend is started in this class; this address is only used as the page's URL.
     */
    private static final String PAGE = "http://127.0.0.1:8080/page.html";

    private PageHost page;

    @Before
    public void setUp() {
        page = PageHost.open(PAGE);
    }

    @After
    public void tearDown() {
        AppBackend.closeScreens();
        NamespaceRegistry.namespaceMap.clear();
        AppBackend.location("", "");
    }

    private JSONObject ask(String method) throws Exception {
        page.call("DidiBridgeAdapter", method, "{}", "4");
        // The answer is an array holding one object; index 0 is that object.
        return page.answer("4").getJSONObject(0);
    }

    @Test
    public void pageAsksForTheAppsPackageAndChannel() throws Exception {
        JSONObject app = ask("getAppInfo");

        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), app.getString("packageName"));
        assertEquals(AppConstants.getChannel(RuntimeEnvironment.getApplication()), app.getString("channel"));
    }

    @Test
    public void pageAsksForThePhonesMarks() throws Exception {
        JSONObject phone = ask("getDeviceMarkInfo");

        assertEquals(Build.MODEL, phone.getString("model"));
        assertEquals(AmGateway.getInstance().getAppVersion(), phone.getString("appversion"));
        assertEquals(DeviceIdUtil.getUuid(), phone.getString("uuid"));
    }

    @Test
    public void pageAsksWhereThePhoneIs() throws Exception {
        // Latitude and longitude go in as strings and come back as doubles; delta 0 works because
        // 30.5 and 104.25 are exact binary fractions.
        AppBackend.location("30.5", "104.25");
        JSONObject where = ask("getLocationInfo");

        assertEquals(30.5, where.getDouble("lat"), 0);
        assertEquals(104.25, where.getDouble("lng"), 0);
        // city_id is not set by the test; it only has to match what the gateway reports.
        assertEquals(AmGateway.getInstance().getCityId(), where.getLong("city_id"));
    }
}
