package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;
import city.location.CityLocationInfo;
import city.location.CityLocationManager;

/**
 * The city location as the app asks for it: the phone's position (the setting garvilix.location)
 * goes to the LBS lookup of the backend stand-in, and the city comes back and is kept; a phone
 * without a fix reports the location failed.
 */
@RunWith(RobolectricTestRunner.class)
public class CityLocationTest {
    final CityLocationInfo[] located = new CityLocationInfo[1];
    final CityLocationInfo[] unavailable = new CityLocationInfo[1];

    @Before
    public void setUp() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
        System.clearProperty("garvilix.location");
    }

    void locate() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        CityLocationManager.getInstance().requestCityLocation(app, new CityLocationManager.CityLocationCallback() {
            @Override
            public void onCityLocated(CityLocationInfo info) {
                located[0] = info;
            }

            @Override
            public void onCityUnavailable(CityLocationInfo info) {
                unavailable[0] = info;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (located[0] == null && unavailable[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void thePositionOfTheSettingFindsTheCity() throws Exception {
        System.setProperty("garvilix.location", "31.20,121.50");
        locate();
        assertNotNull(located[0]);
        assertEquals(2L, located[0].cityId);
        assertEquals("上海", located[0].cityName);
        assertTrue(located[0].cityBizOpen);
        assertEquals(31.20, CityLocationManager.getInstance().getLatitude(), 1e-9);
        assertEquals(121.50, CityLocationManager.getInstance().getLongitude(), 1e-9);
        assertEquals("上海", CityLocationManager.getInstance().getCityName());
    }

    @Test
    public void withoutAFixTheLocationFails() throws Exception {
        locate();
        assertNotNull(unavailable[0]);
        assertTrue(unavailable[0].locationFailed);
        assertEquals(2, unavailable[0].errorCode);
        assertFalse(CityLocationManager.getInstance().isCityBizOpen());
    }
}
