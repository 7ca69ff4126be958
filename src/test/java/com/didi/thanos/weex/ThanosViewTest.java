package com.didi.thanos.weex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.didichuxing.omega.sdk.Omega;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.weex.CFThanosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page whose bundle can't be had, opened as a scanned page address opens it, ends in the view's error path: the load record and the page-load event hear it. */
@RunWith(RobolectricTestRunner.class)
public class ThanosViewTest {

    @Test
    public void aBundleThatCantBeLoadedReportsTheFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int before = Omega.events().size();
        assertTrue(ThanosBridge.routeToThanosPageWithUrl(app,
                "https://pages.example/missing.html?defaultJs=" + Uri.encode("/no/such/bundle.js"), null));
        Robolectric.buildActivity(CFThanosActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AppBackend.await("the failed load", () -> events(before).anyMatch(e -> e.contains("missing") && e.contains("onFailed"))
                && events(before).anyMatch(e -> e.startsWith("OMGTHPageLoad") && e.contains("result=failed")));
    }

    private static java.util.stream.Stream<String> events(int from) {
        return Omega.events().subList(from, Omega.events().size()).stream();
    }
}
