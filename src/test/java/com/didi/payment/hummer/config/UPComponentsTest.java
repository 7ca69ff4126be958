package com.didi.payment.hummer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.hummer.context.HummerContext;
import com.garmetro.garvilix.AppBackend;
import com.didi.pay.activity.HummerPayBaseActivity;
import com.didi.pay.activity.HummerPrepayActivity;
import com.didi.raven.RavenSdk;
import com.didi.sdk.push.manager.DPushType;
import com.didi.universal.pay.CashierScreens;
import com.didichuxing.omega.sdk.Omega;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import apollo.core.Apollo;
import apollo.core.DefaultToggleStore;
import app.login.store.LoginStore;
import app.push.dispatch.PushManager;
import app.push.dispatch.PushMessage;
import backend.StandInServer;
import sdk.router.api.Router;

/** A pay Hummer page, run by a cashier screen, calls the pay components: stores and reads its data (UPStorage),
 * reads the client's facts (UPContext), requests (UPNetwork), hears pushes (UPPush), makes and drives
 * the view components (UPActivityIndicator, UPAnimateImageView, Button, UPSuccessView, UPLoadingView, Text, Image). */
@RunWith(RobolectricTestRunner.class)
public class UPComponentsTest {

    /**
     * A new folder for each test receives that test's page script.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by answer and read by page(), so page() works only after answer has run.
     */
    private HummerPayBaseActivity screen;

    @After
    public void tearDown() {
        // The pages setting is a JVM-wide system property; clearing it keeps it from reaching
        // later tests.
        System.clearProperty("hummer.pages");
    }

    /** The page's answer() once the page ran in the prepay cashier screen, opened by its route (its
     * Hummer manager registers the pay components). */
    private Object answer(String script) throws Exception {
        // Each call replaces the prepay page with this script.
        CashierScreens.hummerPages(folder.getRoot(), script, "PrepayView");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the oid is given; the route records HummerPrepayActivity as the host's next
        // activity.
        Router.build("/cashier/hummer/prepay").putExtra("universal_pay_params", "{\"oid\": \"o-up\"}").start(host);
        screen = Robolectric.buildActivity(HummerPrepayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Setup has already run the script's top level, so answer sees what those calls did.
        return page().callFunction("answer");
    }

    private HummerContext page() {
        // Both callFunction and evaluate go through this context, so they share the page's
        // variables.
        return screen.hummerView.hummerManager.getRenderContext();
    }

    @Test
    public void pageStoresReadsAndRemovesItsData() throws Exception {
        // The script stores, reads, checks and removes at load, and answer reports what each step
        // saw, then asks again after removal.
        Map<?, ?> got = (Map<?, ?>) answer("UPStorage.setData('card', {no: '6222'});\n"
                + "var stored = UPStorage.getData('card'), had = UPStorage.exist('card');\n"
                + "UPStorage.remove('card');\n"
                + "function answer() { return {stored: stored, had: had, has: UPStorage.exist('card'), after: UPStorage.getData('card')}; }\n");

        // The stored object is read back as its JSON text, and a removed key reads as an empty
        // string rather than null.
        assertEquals("{\"no\":\"6222\"}", got.get("stored"));
        assertEquals(true, got.get("had"));
        assertEquals(false, got.get("has"));
        assertEquals("", got.get("after"));
    }

    @Test
    public void pageReadsTheSignedInUserAndItsOwnDataFirst() throws Exception {
        // LoginStore is initialised before saving the uid so that userInfo can read it.
        LoginStore.init(RuntimeEnvironment.getApplication());
        LoginStore.getInstance().saveUid("4242");
        // setData('mine', 'uid') gives the page's own value precedence over the client's uid in
        // getData.
        Map<?, ?> got = (Map<?, ?>) answer("UPContext.setData('mine', 'uid');\n"
                + "function answer() { return {uid: String(UPContext.userInfo().get('uid')),"
                + " mine: String(UPContext.getData('uid')), lang: String(UPContext.getData('lang'))}; }\n");

        assertEquals("4242", got.get("uid"));
        assertEquals("mine", got.get("mine"));
        // A key the page never set, lang here, falls back to the client's value, the default
        // locale tag.
        assertEquals(java.util.Locale.getDefault().toLanguageTag(), got.get("lang"));
    }

    /** The config bridge methods (UPApollo, UPBusinessInfo) read the app's toggles: values when on,
     * the default when off. */
    @Test
    public void pageReadsTheAppsTogglesOnlyWhenOn() throws Exception {
        ((DefaultToggleStore) Apollo.provider).load(
                "{\"toggles\":[{\"name\":\"cashier_appId_vs_channelId\",\"allow\":true,\"params\":{\"app1\":\"150\"}},"
                + "{\"name\":\"pay_page\",\"allow\":true,\"params\":{\"style\":\"new\"}},"
                + "{\"name\":\"pay_off\",\"allow\":false,\"params\":{\"style\":\"new\"}}]}");
        // Seven lookups: app1 maps to 150 through the first toggle's params, while app2 and an
        // empty id give empty strings. pay_page gives new for style but the default old for the
        // missing color key. pay_off is off and not_configured has no toggle, so both give old.
        java.util.List<?> got = (java.util.List<?>) answer("function answer() { return ["
                + "UPBusinessInfo.getChannelIdByAppId('app1'), UPBusinessInfo.getChannelIdByAppId('app2'),"
                + " UPBusinessInfo.getChannelIdByAppId(''), UPApollo.getValue('pay_page', 'style', 'old'),"
                + " UPApollo.getValue('pay_page', 'color', 'old'), UPApollo.getValue('pay_off', 'style', 'old'),"
                + " UPApollo.getValue('not_configured', 'style', 'old')]; }\n");

        assertEquals(java.util.Arrays.asList("150", "", "", "new", "old", "old", "old"), got);
    }

    /** The tracker bridge method (UPTracker): each event reaches both trackers, a missing map as empty. */
    @Test
    public void pageEventsReachTheAppTrackerAndTheMonitor() throws Exception {
        // Only the monitor pool is cleared; the app tracker's list is not, so every check uses
        // anyMatch.
        RavenSdk.getInstance().clearPool();
        answer("UPTracker.trackEvent('up_pay_ck', {channel: 150});\nUPTracker.trackEvent('up_pay_sw');\n"
                + "function answer() { return 1; }\n");

        // The map is rendered in Java map form: {channel: 150} shows as {channel=150, and a call
        // without a map shows as {}.
        assertTrue(Omega.events().toString(), Omega.events().stream().anyMatch(e -> e.startsWith("up_pay_ck {channel=150")));
        assertTrue(Omega.events().toString(), Omega.events().stream().anyMatch(e -> e.startsWith("up_pay_sw {}")));
        // Monitor entries for this event start with 1190 and contain the event name.
        assertTrue(RavenSdk.getInstance().pool().toString(), RavenSdk.getInstance().pool().stream()
                .anyMatch(e -> e.startsWith("1190 ") && e.contains("up_pay_ck")));
    }

    /**
     * The page is built once; the poll then calls answer repeatedly until non-null, and one more
     * call returns the value.
     */
    private Object awaitAnswer(String script) throws Exception {
        answer(script);
        AppBackend.await("the page's answer", () -> page().callFunction("answer") != null);
        return page().callFunction("answer");
    }

    /**
     * Appended after a request's options object: it closes the call with success and failure
     * callbacks that set got to ok or failed plus the callback's argument, and answer returns got,
     * which stays null until one callback runs.
     */
    private static final String CALLS = ", function (r) { got = 'ok ' + r; }, function (e) { got = 'failed ' + e; });\n"
            + "function answer() { return got; }\n";

    @Test
    public void pagesRequestReachesTheBackendAndAnswers() throws Exception {
        // Port 0 lets the server take a free port, and the returned url serves as baseURL.
        String url = StandInServer.start(0);
        Object got = awaitAnswer("var got = null;\nUPNetwork.get({baseURL: '" + url + "', path: '/chefu/wz/wzCarInfo4app',"
                + " body: {ugcPlateNo: 'A12345'}}" + CALLS);

        // The success argument must contain the plate number sent in the body.
        assertTrue(String.valueOf(got), String.valueOf(got).startsWith("ok ") && String.valueOf(got).contains("A12345"));
    }

    @Test
    public void pageDownloadHearsItsProgressThenSuccess() throws Exception {
        String url = StandInServer.start(0);
        // The download target is a new file in the test folder.
        String file = folder.newFile("got.json").getPath();
        Object got = awaitAnswer("var seen = [];\nUPNetwork.download('" + url + "/chefu/wz/wzCarInfo4app?ugcPlateNo=A12345', '"
                + file + "', function (r) { seen.push(r); });\n"
                + "function answer() { return seen.indexOf('{\"result\":1}') < 0 ? null : seen.join(' '); }\n");

        // The callback runs several times; answer stays null until the {"result":1} report is
        // seen, and the joined reports must include one at progress 100.
        assertTrue(String.valueOf(got), String.valueOf(got).contains("{\"result\":0,\"progress\":100}"));
    }

    @Test
    public void unreachableHostAnswersTheFailureCallback() throws Exception {
        // Clears the backend property before posting to loopback port 1; the failure callback must
        // then carry errCode -1.
        System.clearProperty("garvilix.backend");
        Object got = awaitAnswer("var got = null;\nUPNetwork.post({baseURL: 'http://127.0.0.1:1', path: '/x', body: {a: 1}}" + CALLS);

        assertTrue(String.valueOf(got), String.valueOf(got).startsWith("failed ") && String.valueOf(got).contains("\"errCode\":-1"));
    }

    private static void push(String topic, String data) {
        // Sends the message under the given topic as UTF-8 bytes, with the topic passed again as
        // the last argument.
        PushManager.getInstance().dispatchTopic(DPushType.TENCENT_PUSH.c(),
                new PushMessage(topic, data.getBytes(StandardCharsets.UTF_8)), topic);
        // The page's listener runs through the main looper, so idling delivers each push before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageHearsThePushesOfItsTopicUntilItStops() throws Exception {
        // The listener keeps only the data field of each JSON message.
        answer("var got = [];\nUPPush.topic = 'pay_info';\n"
                + "UPPush.startListen(function (m) { got.push(JSON.parse(m).data); });\n"
                + "function answer() { return got; }\n");
        // A push on another topic must not reach the listener.
        push("other", "{\"status\":1}");
        push("pay_info", "{\"status\":2}");
        // stopListen runs in the live page, so the third push arrives after the listener has
        // stopped.
        fragmentScript("UPPush.stopListen();");
        push("pay_info", "{\"status\":3}");

        // Only status 2 remains: status 1 was on another topic and status 3 came after the stop.
        assertEquals("[{\"status\":2}]", String.valueOf(page().callFunction("answer")));
    }

    @Test
    public void pageMakesItsViewComponentsAndDrivesThem() throws Exception {
        // answer returns the component objects themselves, so the test can read their Android
        // views.
        java.util.List<?> made = (java.util.List<?>) answer("var spinner = new UPActivityIndicator(1, 2);\n"
                + "spinner.stopAnimating();\n"
                + "var anim = new UPAnimateImageView();\n"
                + "anim.setAnimateInfo({images: ['hummer_pay_sp_pay_item_loading_anim_style_1',"
                + " 'hummer_pay_sp_pay_item_loading_anim_style_2', 'no_such_picture'], duration: 0.5, repeatCount: '0'});\n"
                + "anim.startAnimating();\n"
                + "var taps = 0, button = new Button();\n"
                + "button.addClick(function () { taps++; button.endAnimation(button, function () { taps += 10; }); });\n"
                + "var done = new UPSuccessView(); done.animate();\n"
                + "var loading = new UPLoadingView(); loading.stop();\n"
                + "var label = new Text(); label.addClick(function () { taps += 100; });\n"
                + "var picture = new Image();\n"
                + "picture.addClick(function () { picture.endAnimation(picture, function () { taps += 1000; }); });\n"
                + "function answer() { return [spinner, anim, button, taps, done, loading, label, picture]; }\n");

        com.didi.pay.widget.UPActivityIndicator spinner = (com.didi.pay.widget.UPActivityIndicator) made.get(0);
        // stopAnimating hides the spinner's view, which still holds one child.
        assertEquals(android.view.View.GONE, spinner.getView().getVisibility());
        assertEquals(1, spinner.getView().getChildCount());
        com.didi.pay.widget.UPAnimateImageView anim = (com.didi.pay.widget.UPAnimateImageView) made.get(1);
        // Three names are given but no_such_picture has no drawable, so only two frames are made.
        assertEquals(2, anim.aniDrawable.getNumberOfFrames());
        // 0.5 s is 500 ms, and integer division over three names gives 166 ms per frame.
        assertEquals(500 / 3, anim.aniDrawable.getDuration(0)); // the duration is split over every name given, found or not
        assertEquals(anim.aniDrawable, anim.getView().getBackground());
        com.didi.pay.widget.Button button = (com.didi.pay.widget.Button) made.get(2);
        assertEquals(0, button.getView().getPaddingLeft());
        // The click adds 1 and the endAnimation callback adds 10, giving 11; taps is a script
        // variable, so answer is called again to read it.
        button.getView().performClick();
        made = (java.util.List<?>) page().callFunction("answer");
        // Script numbers come back as doubles, hence doubleValue and the zero delta.
        assertEquals(11.0, ((Number) made.get(3)).doubleValue(), 0);
        // Two seconds lets the success view's animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(true, ((com.didi.pay.widget.UPSuccessView) made.get(4)).getView().checkComplete); // its circle drawn
        // loading.stop() hid the view.
        assertEquals(android.view.View.GONE, ((com.didi.pay.widget.UPLoadingView) made.get(5)).getView().getVisibility());
        ((com.didi.pay.widget.Text) made.get(6)).getView().performClick();
        ((com.didi.pay.widget.Image) made.get(7)).getView().performClick();
        made = (java.util.List<?>) page().callFunction("answer");
        // The Text click adds 100 and the Image's end callback adds 1000, so 11 + 100 + 1000 =
        // 1111.
        assertEquals(1111.0, ((Number) made.get(3)).doubleValue(), 0);
    }

    @Test
    public void anAnimationWithoutARepeatCountTakesItsFrames() throws Exception {
        // Without repeatCount, the one named picture still becomes a single frame.
        com.didi.pay.widget.UPAnimateImageView anim = (com.didi.pay.widget.UPAnimateImageView) answer(
                "var anim = new UPAnimateImageView();\n"
                + "anim.setAnimateInfo({images: ['hummer_pay_sp_pay_item_loading_anim_style_1'], duration: 0.5});\n"
                + "function answer() { return anim; }\n");

        assertEquals(1, anim.aniDrawable.getNumberOfFrames());
    }

    private void fragmentScript(String script) {
        // Runs extra script in the live page under the script name test, sharing its variables.
        page().evaluate(script, "test");
    }
}
