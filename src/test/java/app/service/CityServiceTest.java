package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.priteren.lifecycle.PriteRenLifecycle;
import app.router.ServiceRegistry;
import app.router.spi.CityService;
import backend.StandInServer;

/**
 * The city service the registry hands out (the city picker asks it when no city is kept): it
 * locates the phone, starts the caller's lifecycle once the city is found (and reports located
 * from then on) and stops it when the phone has no fix.
 */
@RunWith(RobolectricTestRunner.class)
public class CityServiceTest {
    final List<String> calls = new ArrayList<>();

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
        CityService service = ServiceRegistry.getCityService();
        assertTrue(service instanceof app.service.CityService);
        bind(service);
        assertEquals("[start]", calls.toString());
        assertTrue(service.isLocated());
        assertTrue(service.getLocateTime() > 0);
    }

    @Test
    public void withoutAFixTheCallerIsStopped() throws Exception {
        CityService service = ServiceRegistry.getCityService();
        bind(service);
        assertEquals("[stop]", calls.toString());
    }
}
