package com.didi.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import com.didi.hummer.register.HummerRegister;
import com.didi.universal.pay.CashierScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import backend.PayRoutes;
import com.garmetro.garvilix.AppBackend;
import sdk.router.api.Router;

/** The Hummer cashier screens open from their routes, run their page with the pay params, and end
 * with the page's result: unpaid as the backend answers, paid only once the test marks the order. */
@RunWith(RobolectricTestRunner.class)
public class HummerPayScreensTest {

    /**
     * A new folder for each test receives the page scripts, so pages written by one test are not
     * seen by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // The backend must be serving before any screen is built, because each screen's result
        // follows the backend's answer; tearDown stops it.
        AppBackend.serve();
        // Clears any order marked paid by an earlier test, so an order reads as paid only in the
        // test that calls setPaid.
        PayRoutes.clear();
        HummerRegister.components().clear(); // the screen's own registration only
        // Every test starts from the same status script on all four pages; a test that needs
        // another script calls hummerPages again itself.
        CashierScreens.hummerPages(folder.getRoot(), CashierScreens.statusPage("orderID"), "PrepayView", "GeneralPayView", "OneCarPayView", "unipay.hummer.travel");
    }

    @After
    public void tearDown() {
        // The pages setting is a JVM-wide system property, which would otherwise outlive this
        // test.
        System.clearProperty("hummer.pages");
        AppBackend.stop();
        // The captured list is static, so without this the next test would also see this test's
        // pages.
        LoadedWebPages.loaded.clear();
    }

    /** Web views as Robolectric's, keeping the HTML each was given. */
    @Implements(WebView.class)
    public static class LoadedWebPages extends ShadowWebView {
        /**
         * Static, so it collects loads from every shadowed web view in load order until tearDown
         * empties it.
         */
        static final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            // Calling super first keeps Robolectric's own record of the load; only then is the
            // HTML appended.
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            loaded.add(data);
        }
    }

    @Test
    @Config(shadows = LoadedWebPages.class)
    public void aCashierPageRunsItsScriptInAHiddenWebPage() throws Exception {
        // Replaces the prepay page with two loadScript calls, one with a script tag and one with
        // an empty string, placed ahead of the usual status script.
        CashierScreens.hummerPages(folder.getRoot(), "UPLoadScript.loadScript('<script>risk()</script>');\n"
                + "UPLoadScript.loadScript('');\n" + CashierScreens.statusPage("orderID"), "PrepayView");
        // The status part still ends the screen unpaid with code 3, which shows the script loads
        // did not stop the page.
        assertEquals(3, result(HummerPrepayActivity.class, routed("/cashier/hummer/prepay", "o-5")).getIntExtra("code", 0));
        // Only one HTML string is recorded, so the empty loadScript call loaded no web page.
        assertEquals(List.of("<script>risk()</script>"), LoadedWebPages.loaded);
    }

    /**
     * Returns the started intent, not a running screen; the pay params carry the oid and an
     * outTradeId of t- plus the oid, so o-1 gives t-o-1.
     */
    private static Intent routed(String route, String oid) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.build(route).putExtra("universal_pay_params", "{\"oid\": \"" + oid + "\", \"outTradeId\": \"t-" + oid + "\"}")
                .start(host);
        // Starting from the host only records the next activity in Robolectric, so callers build
        // that screen themselves from this intent.
        return shadowOf(host).getNextStartedActivity();
    }

    private static Intent result(Class<? extends HummerPayBaseActivity> screen, Intent intent) throws InterruptedException {
        // setup runs create, start and resume, which is when the page runs.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The result arrives only after the backend answers, so reading it at once could give
        // null.
        AppBackend.await("the screen's result", () -> shadowOf(activity).getResultIntent() != null);
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void prepayScreenEndsUnpaidUntilTheOrderIsPaid() throws Exception {
        // With no order marked paid, the screen ends with code 3 and the backend's unpaid message.
        Intent unpaid = result(HummerPrepayActivity.class, routed("/cashier/hummer/prepay", "o-1"));
        assertEquals(3, unpaid.getIntExtra("code", 0));
        assertEquals("订单未支付", unpaid.getStringExtra("msg"));

        // Marking o-1 paid changes only the backend's answer; a second screen is routed afresh for
        // the same order.
        PayRoutes.setPaid("o-1");
        Intent paid = result(HummerPrepayActivity.class, routed("/cashier/hummer/prepay", "o-1"));
        // Code 1 returns the order id in the extra JSON.
        assertEquals(1, paid.getIntExtra("code", 0));
        assertEquals("{\"oid\":\"o-1\"}", paid.getStringExtra("extra"));
    }

    @Test
    public void generalAndTravelScreensOpenFromTheirRoutes() throws Exception {
        // The general route's intent, built as HummerGeneralPayActivity, ends unpaid like the
        // prepay screen.
        assertEquals(3, result(HummerGeneralPayActivity.class, routed("/cashier/hummer/general", "o-2")).getIntExtra("code", 0));
        // a sheet over its caller, which stays seen above the page
        Activity travel = Robolectric.buildActivity(HummerPayActivity.class, routed("/cashier/hummer/travel", "o-3")).setup().get();
        // The travel screen's theme must be translucent; an unset attribute reads as false and
        // fails.
        assertTrue(travel.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        // Same polling as result(), done inline because the screen is also needed for the theme
        // check.
        AppBackend.await("the screen's result", () -> shadowOf(travel).getResultIntent() != null);
        assertEquals(3, shadowOf(travel).getResultIntent().getIntExtra("code", 0));
    }

    @Test
    public void closeReachesTheNewerScreenOnceTheOlderIsDestroyed() throws Exception {
        // older stays a controller so it can be destroyed after newer exists; both only run
        // create.
        org.robolectric.android.controller.ActivityController<HummerGeneralPayActivity> older =
                Robolectric.buildActivity(HummerGeneralPayActivity.class, routed("/cashier/hummer/general", "o-6")).create();
        Activity newer = Robolectric.buildActivity(HummerGeneralPayActivity.class, routed("/cashier/hummer/general", "o-7")).create().get();
        older.destroy();
        // closeActivity is static and takes no screen, so it must find newer once older has been
        // destroyed.
        HummerGeneralPayActivity.closeActivity();
        assertTrue(newer.isFinishing());
    }

    @Test
    public void screenWithoutPayParamsClosesAtOnce() {
        // An empty intent has no universal_pay_params, and the screen finishes during setup.
        Activity activity = Robolectric.buildActivity(HummerPrepayActivity.class, new Intent()).setup().get();
        assertEquals(true, activity.isFinishing());
    }
}
