package app.hybrid.cache;

import app.hybrid.PageHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.container.FusionWebView;
import com.garmetro.garvilix.hybrid.module.CarlifeOldModule;
import com.garmetro.garvilix.hybrid.module.EventModule;
import com.garmetro.garvilix.hybrid.module.InfoModule;
import com.garmetro.garvilix.hybrid.module.scanqr.QRScanModule;
import com.garmetro.xiaojuche.qrcode.scan.EventMsgQRCodeScanResultContainer;

import org.greenrobot.eventbus.EventBus;
import com.garmetro.garvilix.hybrid.module.RunningStateModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.sdk.hybrid.bridge.NamespaceRegistry;
import app.global.UserSessionUtil;
import app.storage.ConfigStore;
import sdk.hybrid.ModuleManager;

/** A page's bridge url in the app's web screen, through the container's web view client to the module and back. */
@RunWith(RobolectricTestRunner.class)
public class FusionBridgeTest {

    private static final String PAGE = "http://127.0.0.1:8080/page.html";

    private FusionWebView webView;
    private FragmentActivity activity;
    private FusionWebViewClient client;

    @Before
    public void setUp() {
        PageHost host = PageHost.open(PAGE);
        activity = host.activity;
        webView = host.webView;
        client = host.client;
    }

    @After
    public void tearDown() {
        NamespaceRegistry.namespaceMap.clear();
        UserSessionUtil.clearUserInfo(); // the session store outlives the test
    }

    private boolean call(String origin, String method, String args, String callbackId) {
        String url = "fusion://invokeNative?origin=" + Uri.encode(origin) + "&module=DidiBridgeAdapter&method="
                + method + "&args=" + Uri.encode(args) + "&callbackId=" + callbackId;
        boolean handled = client.shouldOverrideUrlLoading(webView, url);
        ShadowLooper.idleMainLooper();
        return handled;
    }

    @Test
    public void pageCallReachesModuleAndAnswersInPage() {
        assertTrue(call(PAGE, "registerEventListener", "{\"event\":\"carChanged\"}", "7"));
        assertTrue(call(PAGE, "fireEvent", "{\"event\":\"carChanged\",\"data\":\"car-42\"}", "8"));

        assertEquals("javascript:window.Fusion&&Fusion.callback(\"7\",[\"car-42\"]);",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageThatUnregisteredAnEventNoLongerHearsIt() {
        assertTrue(call(PAGE, "registerEventListener", "{\"event\":\"carChanged\"}", "7"));
        assertTrue(call(PAGE, "unregisterEventListener", "{\"event\":\"carChanged\"}", "8"));
        assertTrue(call(PAGE, "fireEvent", "{\"event\":\"carChanged\",\"data\":\"car-42\"}", "9"));

        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageAsksForTheSignedInUser() throws Exception {
        ConfigStore.getInstance().setPhone("13800000000");
        ConfigStore.getInstance().setUid(42L);
        ConfigStore.getInstance().setPassportToken("tk-1");

        assertTrue(call(PAGE, "getUserInfo", "{}", "9"));

        String answer = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:window.Fusion&&Fusion.callback(\"9\",";
        assertTrue(answer, answer.startsWith(prefix));
        org.json.JSONObject user = new org.json.JSONArray(answer.substring(prefix.length(), answer.length() - 2))
                .getJSONObject(0);
        assertEquals("13800000000", user.getString("phone"));
        assertEquals("42", user.getString("uid"));
        assertEquals("tk-1", user.getString("token"));
    }

    @Test
    public void scanResultOfThePagesOwnScanGoesBackToThePage() {
        assertTrue(call(PAGE, "launchScan", "{}", "4"));
        webView.loadUrl(PAGE);

        EventMsgQRCodeScanResultContainer other = new EventMsgQRCodeScanResultContainer();
        other.theReqId = 0;
        other.theResult = "home-scan";
        EventBus.getDefault().post(other);
        ShadowLooper.idleMainLooper();
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        EventMsgQRCodeScanResultContainer own = new EventMsgQRCodeScanResultContainer();
        own.theReqId = 1;
        own.theResult = "https://127.0.0.1/pay?id=7";
        EventBus.getDefault().post(own);
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:window.Fusion&&Fusion.callback(\"4\",[{\"ret\":\"https:\\/\\/127.0.0.1\\/pay?id=7\",\"err\":\"\"}]);",
                shadowOf(webView).getLastLoadedUrl());
        EventBus.getDefault().unregister(webView.getExportModuleInstance(QRScanModule.class));
    }

    @Test
    public void oldCarLifeCallOpensTheScreenOfTheAppsScheme() {
        assertTrue(call(PAGE, "openNativePage", "{\"url\":\"xjcf://priteren/add\"}", "6"));

        assertEquals("com.didichuxing.didiam.bizcarcenter.AddCarActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oldCarLifeCallWithoutUrlOpensNothing() {
        assertTrue(call(PAGE, "openNativePage", "{\"url\":\"\"}", "6"));

        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownMethodAnswersNotFound() {
        assertTrue(call(PAGE, "noSuchMethod", "{}", "3"));

        assertEquals("javascript:window.Fusion&&Fusion.callback(\"3\",[{\"errno\":404,"
                        + "\"errmsg\":\"no method DidiBridgeAdapter.noSuchMethod\"}]);",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void releasedCallbackIsNotAnsweredAgain() {
        assertTrue(call(PAGE, "viewIsBackground", "{}", "5"));
        RunningStateModule module = (RunningStateModule) webView.getExportModuleInstance(RunningStateModule.class);
        module.onRunningInBackground();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:window.Fusion&&Fusion.callback(\"5\",[{\"appState\":1}]);",
                shadowOf(webView).getLastLoadedUrl());

        webView.loadUrl(PAGE); // a javascript: url leaves the page's url as it was
        assertTrue(client.shouldOverrideUrlLoading(webView, "fusion://callbackNative?origin="
                + Uri.encode(PAGE) + "&callbackId=5"));
        module.onRunningInForeground();
        ShadowLooper.idleMainLooper();
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageFromAnotherHostGetsNoBridge() {
        call("https://other.example.com/x.html", "registerEventListener", "{\"event\":\"e\"}", "1");
        assertTrue(call(PAGE, "fireEvent", "{\"event\":\"e\",\"data\":\"d\"}", "2"));

        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }
}
