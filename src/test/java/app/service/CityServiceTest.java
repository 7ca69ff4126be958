package app.service;

import com.garmetro.garvilix.AppBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.priteren.lifecycle.PriteRenLifecycle;
import app.router.ServiceRegistry;
import app.router.spi.CityService;
import city.location.CityLocationManager;

/**
 * The city service the registry hands out (the city picker asks it when no city is kept): it
 * locates the phone, starts the caller's lifecycle once the city is found (and reports located
 * from then on, the city and the position kept) and stops it when the phone has no fix.
 */
@RunWith(RobolectricTestRunner.class)
public class CityServiceTest {
    final List<String> calls = new ArrayList<>();

    @Rule
    public final ExternalResource backend = AppBackend.standIn();

    @After
    public void tearDown() {
        System.clearProperty("garvilix.location");
    }

    void bind(CityService service) throws InterruptedException {
        service.bindLifecycle(new PriteRenLifecycle() {
            @Override
            public void start() {
                calls.add("start");
            }

            @Override
            public void stop() {
                calls.add("stop");
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aLocatedCityStartsTheCallerAndCountsAsLocated() throws Exception {
        System.setProperty("garvilix.location", "31.20,121.50");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CityService service = ServiceRegistry.getCityService();
        assertTrue(service instanceof app.service.CityService);
        bind(service);
        assertEquals("[start]", calls.toString());
        assertTrue(service.isLocated());
        assertTrue(service.getLocateTime() > 0);
        // the city the stand-in's lookup found for the position is kept with the position
        CityLocationManager kept = CityLocationManager.getInstance();
        assertEquals(2L, kept.getCityId());
        assertEquals("上海", kept.getCityName());
        assertTrue(kept.isCityBizOpen());
        assertEquals(31.20, kept.getLatitude(), 1e-9);
        assertEquals(121.50, kept.getLongitude(), 1e-9);
        // the service hands the kept position on as it is: the latitude as latitude
        assertEquals(31.20, service.getLatitude(), 1e-9);
        assertEquals(121.50, service.getLongitude(), 1e-9);
    }

    @Test
    public void aPhoneThatRefusedTheLocationPermissionGivesNoPositionSoTheCallerIsStopped() throws Exception {
        // the main screen's location request answered deny: the phone has a position, the app none
        System.setProperty("garvilix.location", "31.20,121.50");
        CityService service = ServiceRegistry.getCityService();
        bind(service);
        assertEquals("[stop]", calls.toString());
        assertFalse(service.isLocated());
        assertFalse(CityLocationManager.getInstance().isCityBizOpen());
    }
}
