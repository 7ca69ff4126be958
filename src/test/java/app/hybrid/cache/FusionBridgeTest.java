/*
 * Exercises the JavaScript bridge of the app's web screen from end to end. Each test opens PAGE in
 * a HybridActivity and feeds the web view client bridge URLs through PageHost.call. It then reads
 * what the page would receive from the web view's last loaded URL. PageHost.call loads PAGE before
 * each bridge URL, so a last URL equal to PAGE means no callback was sent to the page. The
 * tear-down clears static registries and the session so that tests do not affect one another.
 */
package app.hybrid.cache;

import app.hybrid.PageHost;
import android.Manifest;
import android.content.Intent;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.xiaojuche.qrcode.scan.QrCodeScanActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.container.FusionWebView;
import com.garmetro.garvilix.hybrid.module.CarlifeOldModule;
import com.garmetro.garvilix.hybrid.module.EventModule;
import com.garmetro.garvilix.hybrid.module.InfoModule;
import com.garmetro.garvilix.hybrid.module.scanqr.QRScanModule;
import com.garmetro.xiaojuche.qrcode.scan.EventMsgQRCodeScanResultContainer;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.hybrid.bridge.NamespaceRegistry;
import app.global.UserSessionUtil;
import sdk.hybrid.ModuleManager;

/** A page's bridge url in the app's web screen, through the container's web view client to the module and back. */
@RunWith(RobolectricTestRunner.class)
public class FusionBridgeTest {

    /**
     * Every call made from this origin reaches the bridge. The test for another host sends calls
     * from a different origin.
     */
    private static final String PAGE = "http://127.0.0.1:8080/page.html";

    private PageHost host;
    private FusionWebView webView;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        host = PageHost.open(PAGE);
        activity = host.activity;
        webView = host.webView;
    }

    /**
     * Screens, the bridge's namespace map and the user session all outlive a test unless they are
     * cleared here.
     */
    @After
    public void tearDown() {
        AppBackend.closeScreens();
        NamespaceRegistry.namespaceMap.clear();
        UserSessionUtil.clearUserInfo(); // the session store outlives the test
    }

    @Test
    public void pageCallReachesModuleAndAnswersInPage() {
        // The listener is registered with callback id 7. The later fireEvent uses id 8, but the
        // event's data is delivered through 7.
        assertTrue(host.call(PAGE, "DidiBridgeAdapter", "registerEventListener", "{\"event\":\"carChanged\"}", "7"));
        assertTrue(host.call(PAGE, "DidiBridgeAdapter", "fireEvent", "{\"event\":\"carChanged\",\"data\":\"car-42\"}", "8"));

        // The event's data string arrives as the single element of the callback's argument array.
        assertEquals("javascript:window.Fusion&&Fusion.callback(\"7\",[\"car-42\"]);",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageThatUnregisteredAnEventNoLongerHearsIt() {
        assertTrue(host.call(PAGE, "DidiBridgeAdapter", "registerEventListener", "{\"event\":\"carChanged\"}", "7"));
        // Unregistering the event removes the listener, so firing it afterwards loads no callback
        // URL.
        assertTrue(host.call(PAGE, "DidiBridgeAdapter", "unregisterEventListener", "{\"event\":\"carChanged\"}", "8"));
        assertTrue(host.call(PAGE, "DidiBridgeAdapter", "fireEvent", "{\"event\":\"carChanged\",\"data\":\"car-42\"}", "9"));

        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pagesScanOpensTheScannerAndGetsWhateverTheCodeHoldsUnchecked() throws Exception {
        // Granting the camera up front lets the scanner capture without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The scanner's camera reads the picture named by this property, here a QR code holding
        // plain text.
        System.setProperty("camera.picture", AppBackend.qrPicture("just some text").getPath());
        // The four-argument call asserts that the screen accepted the bridge URL.
        host.call("DidiBridgeAdapter", "launchScan", "{}", "4");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(QrCodeScanActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<QrCodeScanActivity> scanner = AppBackend.open(QrCodeScanActivity.class, opened);
        try {
            // The page receives the code's raw text under "ret", without any server check of the
            // content, and the scanner finishes once it has answered.
            assertEquals("just some text", host.answer("4").getJSONObject(0).getString("ret"));
            assertTrue(scanner.get().isFinishing());
        } finally {
            // a scanner or module left open would stay on the app's event bus
            scanner.pause().stop().destroy();
            // The scan module registers itself on the default event bus, so it is unregistered
            // explicitly whatever the outcome.
            EventBus.getDefault().unregister(webView.getExportModuleInstance(QRScanModule.class));
            System.clearProperty("camera.picture");
        }
    }

    @Test
    public void closedPagesScanModuleLeavesTheEventBus() {
        // Calling launchScan creates the scan module on the event bus. Destroying the web screen
        // must remove it from the bus.
        host.call("DidiBridgeAdapter", "launchScan", "{}", "4");
        Object module = webView.getExportModuleInstance(QRScanModule.class);
        host.screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(module));
    }

    @Test
    public void oldCarLifeCallOpensTheScreenOfTheAppsScheme() {
        // A scheme URL in openNativePage starts the native screen that the scheme maps to.
        assertTrue(host.call(PAGE, "DidiBridgeAdapter", "openNativePage", "{\"url\":\"xjcf://priteren/add\"}", "6"));

        assertEquals("com.didichuxing.didiam.bizcarcenter.AddCarActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oldCarLifeCallWithoutUrlOpensNothing() {
        // An empty URL is still accepted as a bridge call, but no screen is started.
        assertTrue(host.call(PAGE, "DidiBridgeAdapter", "openNativePage", "{\"url\":\"\"}", "6"));

        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownMethodAnswersNotFound() {
        // An unknown method is still accepted. The page receives errno 404 together with the
        // module and method names.
        assertTrue(host.call(PAGE, "DidiBridgeAdapter", "noSuchMethod", "{}", "3"));

        assertEquals("javascript:window.Fusion&&Fusion.callback(\"3\",[{\"errno\":404,"
                        + "\"errmsg\":\"no method DidiBridgeAdapter.noSuchMethod\"}]);",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageFromAnotherHostGetsNoBridge() {
        // The result of this call is not checked. What matters is that the registration from the
        // other origin never took effect, because firing the event afterwards loads no callback
        // URL.
        host.call("https://other.example.com/x.html", "DidiBridgeAdapter", "registerEventListener", "{\"event\":\"e\"}", "1");
        assertTrue(host.call(PAGE, "DidiBridgeAdapter", "fireEvent", "{\"event\":\"e\",\"data\":\"d\"}", "2"));

        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }
}
