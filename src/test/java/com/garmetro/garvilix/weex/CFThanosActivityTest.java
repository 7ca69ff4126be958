/*
 * Each test writes a page script to a temporary file, routes to it through ThanosBridge with the
 * file's path as the defaultJs parameter, and builds the CFThanosActivity that the route started.
 * What the script logs reaches the shared logs list through the engine's JS log watcher. The
 * script runs on the engine's own thread, so the helpers wait through AppBackend.await for a log
 * line, a started screen or the share panel rather than reading them at once. The tests check the
 * Bridge module's answers, the screens a page opens, the title bar items the navigator module sets
 * and their taps, the share panel, and what is tracked when a page is left early.
 */
package com.garmetro.garvilix.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.view.fragment.ShareFragment;
import com.didi.thanos.weex.ThanosBridge;
import com.didichuxing.cube.widget.BaseTitleBar;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.hybrid.entrance.HybridActivity;
import com.garmetro.garvilix.hybrid.module.HybridModel;
import com.didichuxing.omega.sdk.Omega;
import com.taobao.weex.utils.WXLogUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.gateway.AmGateway;
import app.config3.AmConfig;
import app.global.UserSessionUtil;
import app.storage.ConfigStore;
import city.location.CityLocationKeys;

/**
 * A Weex page opened by the Thanos route (a page url naming its script by defaultJs) opens in the
 * app's Weex screen, and its calls of the app's Bridge module (registered by the app's Thanos
 * context at the engine's start) reach the module and answer (what the page logs).
 */
@RunWith(RobolectricTestRunner.class)
public class CFThanosActivityTest {

    /** What the page's console logs, after the engine's own watcher. */
    private final List<String> logs = new CopyOnWriteArrayList<>();

    /**
     * The log watcher is static, so it is cleared here; otherwise it would keep adding lines from
     * later tests to this instance's list. The user info and the location set by a test are reset
     * for the same reason.
     */
    @After
    public void tearDown() {
        UserSessionUtil.clearUserInfo();
        WXLogUtils.setJsLogWatcher(null);
        AppBackend.location("", "");
    }

    /**
     * Shorthand for tests that only need the set-up activity and not its controller.
     */
    private CFThanosActivity open(String script) throws Exception {
        return screen(script).get();
    }

    /**
     * The controller is returned so that a test can recreate the screen, as
     * theSharePanelKeepsItsChannelsWhenTheScreenIsRecreated does.
     */
    private org.robolectric.android.controller.ActivityController<CFThanosActivity> screen(String script) throws Exception {
        // The script goes into a file because the route names its script by a path; the absolute
        // path is URI-encoded into defaultJs below.
        File page = File.createTempFile("page", ".js");
        Files.write(page.toPath(), script.getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        // The watcher is set before the route and setup, so a line the script logs as soon as it
        // loads is not missed.
        WXLogUtils.setJsLogWatcher((level, log) -> logs.add(log));

        assertTrue(ThanosBridge.routeToThanosPageWithUrl(app,
                "https://pages.example/user.html?defaultJs=" + Uri.encode(page.getAbsolutePath()), null));
        // getNextStartedActivity removes the intent from the shadow's queue, so later reads in a
        // test see only the screens the page itself starts.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CFThanosActivity.class.getName(), opened.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, which loads the page.
        return Robolectric.buildActivity(CFThanosActivity.class, opened).setup();
    }

    /** The next screen the app starts, once the page's script (loaded on the engine's own thread) starts one. */
    private static Intent started() throws Exception {
        // A one-element array lets the lambda keep the intent it found. A found intent is already
        // taken off the queue, so it cannot be read a second time.
        Intent[] next = new Intent[1];
        AppBackend.await("the screen the page opens",
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The screen's share panel, once the page's script has opened it. */
    private static ShareFragment panel(CFThanosActivity screen) throws Exception {
        // Only the first fragment is read, and it is cast to ShareFragment, so the panel is
        // expected to be the screen's only fragment.
        AppBackend.await("the share panel", () -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        return (ShareFragment) screen.getSupportFragmentManager().getFragments().get(0);
    }

    /** The page's first log line, once it comes. */
    private String logged() throws Exception {
        // Only the first line is returned. Tests whose scripts log more than once wait on
        // logs.contains instead.
        AppBackend.await("the page's log", () -> !logs.isEmpty());
        return logs.get(0);
    }

    @Test
    public void thanosRouteOpensThePageAndItsBridgeCallAnswers() throws Exception {
        // The phone is stored before the page opens, and the Bridge's getUserInfo answer is
        // expected to carry it under "phone".
        ConfigStore.getInstance().setPhone("13800000000");
        open("weex.requireModule('Bridge').getUserInfo(function (answer) { console.log(answer); });\n");

        assertEquals("13800000000", new JSONObject(logged()).getString("phone"));
    }

    @Test
    public void pageAsksWhereThePhoneIs() throws Exception {
        AppBackend.location("30.5", "104.25");
        // The location is set before the script asks for it; tearDown sets it back to empty
        // strings.
        open("weex.requireModule('Bridge').getLocationInfo(function (answer) { console.log(answer); });\n");

        JSONObject where = new JSONObject(logged());
        // A delta of 0 makes the check exact: 30.5 and 104.25 are expected back unchanged.
        assertEquals(30.5, where.getDouble("lat"), 0);
        assertEquals(104.25, where.getDouble("lng"), 0);
        assertEquals(AmGateway.getInstance().getCityId(), where.getLong("city_id"));
    }

    @Test
    public void pageOpensAWebPageInTheAppsWebScreen() throws Exception {
        // The null second argument passes no callback, so nothing is logged; the test waits for
        // the started screen instead.
        open("weex.requireModule('Bridge').openWebViewURL('https://pages.example/help.html', null);\n");

        // started() waits because the script runs on the engine's thread and may not have called
        // openWebViewURL yet.
        Intent next = started();
        assertEquals(HybridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://pages.example/help.html", ((HybridModel) next.getSerializableExtra("hybridModel")).getUrl());
    }

    @Test
    public void pageOpensAnAppScreenByItsPathOrSchemeNothingForAnotherSchemeAndNoUrlIsAnswered() throws Exception {
        // Four calls: a plain https page, an app path under jumpNative, the app's scheme, and a
        // null url whose callback logs its answer.
        open("var bridge = weex.requireModule('Bridge');\n"
                + "bridge.openURL('https://pages.example/x.html', null);\n"
                + "bridge.openURL('xjcf://jumpNative/priteren/add', null);\n"
                + "bridge.openURL('xjcf://priteren/add', null);\n"
                + "bridge.openURL(null, function (answer) { console.log('answered ' + answer); });\n");
        // String concatenation with null gives "answered null", so the null url is answered with
        // null.
        assertEquals("answered null", logged()); // the script's last call: it has run

        // Two starts are expected, both AddCarActivity; the https url starts no screen, which the
        // assertNull after the loop confirms.
        for (int i = 0; i < 2; i++) { // by the path, then through the app's scheme router
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.didichuxing.didiam.bizcarcenter.AddCarActivity", next.getComponent().getClassName());
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pageSetsItsTitleBarAndHearsATapOnItsRightItem() throws Exception {
        // The clickrightitem listener is added before the right item is set, so a tap on the item
        // reaches the page.
        CFThanosActivity screen = open("var nav = weex.requireModule('navigator');\n"
                + "weex.requireModule('globalEvent').addEventListener('clickrightitem', function () { console.log('right'); });\n"
                + "nav.setNavBarTitle(JSON.stringify({title: 'Orders'}), function (r) { console.log(r); });\n"
                + "nav.setNavBarRightItem(JSON.stringify({title: 'Help'}), null);\n");
        // This line comes from setNavBarTitle's callback, the only callback in the script that
        // logs before a tap.
        assertEquals("WX_SUCCESS", logged());

        // withClass finds the title bar in the screen's decor view by its class.
        BaseTitleBar bar = (BaseTitleBar) AppBackend.withClass(screen.getWindow().getDecorView(), BaseTitleBar.class);
        assertNotNull(AppBackend.withText(bar, "Orders")); // the bar's getTitle() answers a fixed text
        assertEquals("Help", bar.getRightButton().getText().toString());
        // The tap is expected to reach the page as a clickrightitem event, which the listener logs
        // as "right".
        bar.getRightButton().performClick();
        AppBackend.await("the page hearing the tap", () -> logs.contains("right"));
    }


    @Test
    public void pageSetsAnIconAsItsRightItemThatShowsAndTakesATap() throws Exception {
        // The text item is set first and the icon second, with a callback only on the icon call,
        // so the WX_SUCCESS checked below is the icon's answer.
        CFThanosActivity screen = open("var nav = weex.requireModule('navigator');\n"
                + "weex.requireModule('globalEvent').addEventListener('clickrightitem', function () { console.log('right'); });\n"
                + "nav.setNavBarRightItem(JSON.stringify({title: 'Help'}), null);\n"
                + "nav.setNavBarRightItem(JSON.stringify({icon: 'https://pages.example/more.png'}), function (r) { console.log(r); });\n");
        assertEquals("WX_SUCCESS", logged());
        // Runs the main looper's pending work so that the icon has been laid out before its width
        // is checked.
        ShadowLooper.idleMainLooper();

        BaseTitleBar bar = (BaseTitleBar) AppBackend.withClass(screen.getWindow().getDecorView(), BaseTitleBar.class);
        // A width above 0 shows the icon was laid out, and a non-null drawable shows an image was
        // set on it.
        assertTrue(bar.rightImgView.isShown() && bar.rightImgView.getWidth() > 0 && bar.rightImgView.getDrawable() != null);
        assertFalse(bar.getRightButton().isShown()); // the text item set before ("Help") stayed beside the icon
        bar.rightImgView.performClick();
        AppBackend.await("the page hearing the tap", () -> logs.contains("right"));
    }

    @Test
    public void pageClearingItsTextRightItemOnItsTapLeavesNoneShown() throws Exception {
        // On the tap, the listener clears the right item, and clearNavBarRightItem's callback logs
        // "cleared" followed by its answer.
        CFThanosActivity screen = open("var nav = weex.requireModule('navigator');\n"
                + "weex.requireModule('globalEvent').addEventListener('clickrightitem', function () {\n"
                + "  nav.clearNavBarRightItem('', function (r) { console.log('cleared ' + r); });\n"
                + "});\n"
                + "nav.setNavBarRightItem(JSON.stringify({title: 'Help'}), function (r) { console.log(r); });\n");
        // The only logging callback before a tap is setNavBarRightItem's, so this confirms the
        // text item was set.
        assertEquals("WX_SUCCESS", logged());

        BaseTitleBar bar = (BaseTitleBar) AppBackend.withClass(screen.getWindow().getDecorView(), BaseTitleBar.class);
        // Tapping the text button fires clickrightitem, and the listener then clears the item.
        bar.getRightButton().performClick();
        AppBackend.await("the page clearing its right item", () -> logs.contains("cleared WX_SUCCESS"));
        // The clear's view changes may be posted to the main thread, so it is idled before
        // visibility is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(bar.getRightButton().isShown()); // "Help" stayed, still sending taps to the page
        assertFalse(bar.rightImgView.isShown());
    }

    @Test
    public void pageTakesItsLeftItemAndOnItsTapClearsItAndHidesTheTitleBar() throws Exception {
        // On a tap on the left item, the listener clears it and then hides the bar; only the
        // hide's callback logs.
        CFThanosActivity screen = open("var nav = weex.requireModule('navigator');\n"
                + "weex.requireModule('globalEvent').addEventListener('clickleftitem', function () {\n"
                + "  nav.clearNavBarLeftItem('', null);\n"
                + "  nav.setNavBarHidden(JSON.stringify({hidden: 1}), function (r) { console.log('hidden ' + r); });\n"
                + "});\n"
                + "nav.setNavBarLeftItem(JSON.stringify({title: 'Orders'}), function (r) { console.log(r); });\n");
        assertEquals("WX_SUCCESS", logged());

        BaseTitleBar bar = (BaseTitleBar) AppBackend.withClass(screen.getWindow().getDecorView(), BaseTitleBar.class);
        // The left item's title shows in the bar's back text view.
        assertEquals("Orders", bar.backTextView.getText().toString());
        bar.leftBackView.performClick();
        // "hidden WX_SUCCESS" is logged by the last call in the listener, so by then both the
        // clear and the hide have been answered.
        AppBackend.await("the page hearing the tap", () -> logs.contains("hidden WX_SUCCESS"));
        assertTrue(!screen.isFinishing()); // the page's item, not the screen's back
        // Clearing the item hides the back text, and setNavBarHidden with hidden 1 hides the whole
        // bar.
        assertEquals(android.view.View.GONE, bar.backTextView.getVisibility());
        assertEquals(android.view.View.GONE, bar.getVisibility());
    }

    /** A page that sets its WeChat share and opens its share panel, logging the share's answer. */
    private static final String SHARE_PAGE = "var bridge = weex.requireModule('Bridge');\n"
            + "bridge.initEntrance(JSON.stringify({share_weixin_appmsg: {share_url: 'https://x.example/w',"
            + " share_title: 'Car wash'}}), null);\n"
            + "bridge.shareSlideUp(function (answer) { console.log(JSON.stringify(answer)); });\n";

    @Test
    public void pageSharePanelOffersTheChannelsItSetAndAnswersTheShare() throws Exception {
        // The page sets only the WeChat appmsg share, and the panel is expected to list it first.
        CFThanosActivity screen = open(SHARE_PAGE);
        ShareFragment panel = panel(screen);
        assertEquals(SharePlatform.WXCHAT_PLATFORM, panel.getShareList().get(0).platform);

        // The channel is found by the text of its platform name in the panel dialog's view tree.
        AppBackend.withText(panel.getDialog().getWindow().getDecorView(), "WXCHAT_PLATFORM").performClick(); // WeChat, not installed
        // initEntrance has no callback, so the first log line is the share's answer, and its
        // status is expected to be "1".
        assertEquals("1", new JSONObject(logged()).getString("status"));
    }

    @Test
    public void theSharePanelKeepsItsChannelsWhenTheScreenIsRecreated() throws Exception {
        // The controller is kept because recreate() is called on it below.
        org.robolectric.android.controller.ActivityController<CFThanosActivity> screen = screen(SHARE_PAGE);
        // Waiting for the panel makes sure it exists before the recreation, so the platform has a
        // panel to make again.
        panel(screen.get());

        screen.recreate(); // a rotation: the platform makes the panel again, the screen its page
        // After recreate, get() returns the new activity. Its page is loaded again, so the test
        // waits until the Thanos view has a child.
        AppBackend.await("the page made again", () -> screen.get().getThanosView().getChildCount() > 0);
        // The panel read here is the one the platform restored in the new activity; it is not
        // opened again by the script.
        ShareFragment panel = (ShareFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        android.view.View weChat = AppBackend.withText(panel.getDialog().getWindow().getDecorView(), SharePlatform.WXCHAT_PLATFORM.name());
        // The WeChat label's parent is expected to hold exactly one child after the recreation.
        assertEquals(1, ((android.view.ViewGroup) weChat.getParent()).getChildCount());
    }

    /** A page offering nine channels (those the app shares to in China): the last one scrolls into reach. */
    @Test
    public void aPageOfferingNineChannelsHasItsLastOneWithinReach() throws Exception {
        // Builds nine button entries sharing one url and title. The trailing comma after the last
        // entry is allowed in a JavaScript array literal.
        StringBuilder buttons = new StringBuilder();
        for (String type : new String[]{"shareWeixinAppmsg", "shareWeixinTimeline", "shareQqAppmsg", "shareQzone",
                "shareSMS", "shareAlipayFriends", "shareAlipayLife", "sharePageRefresh", "shareEmail"}) {
            buttons.append("{type: '").append(type).append("', data: {url: 'https://x.example/w', title: 'Car wash'}},");
        }
        CFThanosActivity screen = open("var bridge = weex.requireModule('Bridge');\n"
                + "bridge.initEntrance(JSON.stringify({buttons: [" + buttons + "]}), null);\n"
                + "bridge.shareSlideUp(function (answer) { console.log(JSON.stringify(answer)); });\n");
        // The email channel comes from shareEmail, the ninth entry, so it is the last one in the
        // panel.
        android.view.View email = AppBackend.withText(panel(screen).getDialog().getWindow().getDecorView(), "EMAIL_PLATFORM");
        assertTrue(AppBackend.scrolledOntoScreen(email));
    }

    /** A page left while its script is still coming: the script's failed request is no failed load of a page the user is on. */
    @Test
    public void aPageLeftBeforeItsScriptCameIsNotTrackedAsAFailedLoad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, and the socket is closed when the try block
        // ends.
        try (ServerSocket server = new ServerSocket(0)) {
            // the server holds the script's request until the page is left, then fails it
            System.setProperty("garvilix.backend", "http://127.0.0.1:" + server.getLocalPort());
            assertTrue(ThanosBridge.routeToThanosPageWithUrl(app,
                    "https://pages.example/left.html?defaultJs=" + Uri.encode("https://pages.example/left.js"), null));
            org.robolectric.android.controller.ActivityController<CFThanosActivity> screen =
                    Robolectric.buildActivity(CFThanosActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            // Limits accept() to 15 seconds; if no request comes, a SocketTimeoutException fails
            // the test instead of leaving it hanging.
            server.setSoTimeout(15000);
            // The accepted connection is never answered, so the request is held while the screen
            // is paused, stopped and destroyed. Closing the socket afterwards makes the request
            // fail.
            try (Socket held = server.accept()) {
                screen.pause().stop().destroy();
            }
        } finally {
            // The property is cleared in finally, so that later tests are not pointed at the
            // closed server.
            System.clearProperty("garvilix.backend");
        }
        // Joins each engine load thread, for up to 15 seconds each, so that the failed request has
        // been fully handled before the events are read.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("weex-load-")) {
                t.join(15000);
            }
        }
        // Runs work the failure posted to the main thread, which may include the tracking.
        ShadowLooper.idleMainLooper();
        // Fails, listing all events, if any tracked event mentions both "left" and "onFailed".
        assertFalse(Omega.events().toString(), Omega.events().stream().anyMatch(e -> e.contains("left") && e.contains("onFailed")));
    }
}
