package com.didi.payment.hummer.tracker;

import static org.junit.Assert.assertTrue;

import com.didi.raven.RavenSdk;
import com.didichuxing.omega.sdk.Omega;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The pay pages' trackEvent bridge method: each event reaches both trackers, a missing map as empty. */
@RunWith(RobolectricTestRunner.class)
public class UPTrackerTest {

    @Test
    public void eventReachesTheAppTrackerAndTheMonitor() {
        RavenSdk.getInstance().clearPool();
        UPTracker.trackEvent("up_pay_ck", Collections.singletonMap("channel", (Object) 150));
        UPTracker.trackEvent("up_pay_sw", null);

        assertTrue(Omega.events().toString(), Omega.events().stream().anyMatch(e -> e.startsWith("up_pay_ck {channel=150}")));
        assertTrue(Omega.events().toString(), Omega.events().stream().anyMatch(e -> e.startsWith("up_pay_sw {}")));
        assertTrue(RavenSdk.getInstance().pool().toString(),
                RavenSdk.getInstance().pool().get(0).startsWith("1190 ") && RavenSdk.getInstance().pool().get(0).contains("up_pay_ck"));
    }
}
