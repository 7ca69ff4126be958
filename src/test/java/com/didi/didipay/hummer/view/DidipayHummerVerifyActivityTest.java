/*
 * Opens the wallet password screen the way verifyPwdNativeWithParams does and runs a page script
 * read from a temporary pages folder named by the hummer.pages property. Each test starts the app
 * backend, sets a password on the wallet routes, lets the caller activity start the screen, and
 * waits until the page reports its key ready. From then on it calls the page's functions through
 * getHmContext().callFunction. What the caller's callback hears lands in results; every opened
 * screen is kept in OPENED and destroyed after the test, before the routes are cleared and the
 * backend stops.
 */
package com.didi.didipay.hummer.view;

import static com.garmetro.garvilix.AppBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.manger.DidipayCallbackManger;
import com.didi.didipay.pay.model.DDPSDKAgreementParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didichuxing.omega.sdk.Omega;
import com.garmetro.garvilix.AppBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import app.face.FaceScreens;
import app.util7.ClickGuard;
import backend.WalletRoutes;

/** The wallet's password screen (route /activity/verify_hummer) as DidipayPageSDK opens it, with a
 * wallet page that does what the wallet's page does: asks the server for a key, sends the typed
 * password under it and hands the answer back through the screen's notifyCaller / doClose. */
@RunWith(RobolectricTestRunner.class)
public class DidipayHummerVerifyActivityTest {

    /** The wallet's page (not had): its steps, as the first commit's native password page takes them. */
    static final String PAGE = "var P = __PAY_PARAMS, key = null, error = null;\n"
            + "var base = 'https://payment.example/usercenter/app/';\n"
            + "function answerOf(r) { return JSON.parse(String(r)); }\n"
            + "MFENetwork.postJson({baseURL: base, path: 'user/api/pay/password/get_enc_key', tag: P.bizTag,"
            + " body: {usage_scene: P.usageScene}}, function (r) { key = answerOf(r).data; },"
            + " function (e) { error = 'network'; });\n"
            + "function input(pwd) { error = null;\n"
            + "  MFENetwork.postJson({baseURL: base, path: 'user/api/pay/password/verify', tag: P.bizTag,"
            + "  body: {token: P.token, usage_scene: P.usageScene, enc_key_id: key.enc_key_id,"
            + "  enc_alg_type: key.enc_alg_type, pay_password: DDPHummerRSA.RSAEncrypt(pwd, key.enc_key)}},"
            + "  function (r) { var a = answerOf(r);\n"
            + "    if (a.errno == 0) { notifyCaller({code: '2', message: a.errmsg,"
            + " info: {token: a.data.pay_password_token, needAgreement: '0'}}); } else { error = a.errmsg; } },"
            + "  function (e) { error = 'network'; }); }\n"
            + "function sealWith(k) { return DDPHummerRSA.RSAEncrypt('123456', k); }\n"
            + "function close() { doClose(1, 'closed', {}); }\n"
            + "function keyReady() { return key != null; }\n"
            + "function shownError() { return error; }\n"
            + "function finish(keep) { notifyCaller({code: '2', message: 'ok', info: {token: 't1', needAgreement: '1', keepOpen: keep}}); }\n"
            + "var webAnswer = null;\n"
            + "function toWeb2() { hummerOpenNativeWeb('https://pay.example/wallet/bill', 'Bill', {from: 'pwd'},"
            + " function (r) { webAnswer = r; }); }\n"
            + "function webAnswerOf() { return webAnswer; }\n"
            + "function track() { DDPHummerAnalytics.trackEvent('ddp_pwd_input', JSON.stringify({step: '1'}), 'pwd_page'); }\n"
            + "var walletAnswer = null;\n"
            + "function toWallet() { DDPHummerAdapter.openNativeWeb('https://pay.example/wallet/coupon', 'Coupons', {},"
            + " function (code, message) { walletAnswer = String(code); }); }\n"
            + "function walletAnswerOf() { return walletAnswer; }\n";

    /**
     * Each test gets its own folder, so a page one test writes is never read by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Collects one string per callback call: code and message, or code and otherInfo, depending on
     * which callback the test registered.
     */
    private final List<String> results = new ArrayList<>();
    /** The screens opened: closed after each test, so none hears another test's events. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    /**
     * A plain activity the password screen is started from; its shadow records the intent it
     * starts.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        // The backend must be up before any screen opens, because PAGE asks the server for a key
        // as soon as it runs.
        AppBackend.start();
        File pages = folder.newFolder("pages");
        // The file name is VERIFY_PWD_PAGE plus ".js"; tests that need a different page overwrite
        // this same file before opening the screen.
        try (FileWriter w = new FileWriter(new File(pages, DidipayPageSDK.VERIFY_PWD_PAGE + ".js"))) {
            w.write(PAGE);
        }
        // The screen reads its page from this folder, so the property must be set before any
        // screen is built.
        System.setProperty("hummer.pages", pages.getPath());
        // the pay platform's application, as the pay screens set it up (the wallet adapter starts
        // its pages from it): a cashier screen of an earlier test left its own test's application there
        platform.rpc.setup.ContextInitializer.init(RuntimeEnvironment.getApplication());
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // lastClickTime is static and shared by every test; zeroing it starts each test from the
        // same click-guard state.
        ClickGuard.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        // Each screen is paused and stopped before destroy, following the activity lifecycle
        // order.
        for (ActivityController<?> opened : OPENED) {
            opened.pause().stop().destroy();
        }
        OPENED.clear();
        System.clearProperty("hummer.pages");
        // Clears the passwords and tokens the wallet routes hold, so one test's password does not
        // answer another's.
        WalletRoutes.clear();
        AppBackend.stop();
    }

    /**
     * Builds the screen from the intent, brings it through setup, and keeps its controller so
     * tearDown can destroy it.
     */
    private static DidipayHummerVerifyActivity screen(Intent intent) {
        ActivityController<DidipayHummerVerifyActivity> controller =
                Robolectric.buildActivity(DidipayHummerVerifyActivity.class, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /**
     * Waits for the caller's next started intent, checks it targets the password screen, opens it,
     * and waits until the page's keyReady returns true. With PAGE that means the get_enc_key
     * answer has arrived.
     */
    private static DidipayHummerVerifyActivity open(Activity from) throws InterruptedException {
        // A one-element array lets the lambda below store the intent it found.
        Intent[] next = new Intent[1];
        await("the password screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(DidipayHummerVerifyActivity.class.getName(), next[0].getComponent().getClassName());
        DidipayHummerVerifyActivity page = screen(next[0]);
        // Boolean.TRUE.equals counts a null or non-boolean result as not ready, so the wait
        // continues.
        await("the wallet's key", () -> Boolean.TRUE.equals(page.getHmContext().callFunction("keyReady")));
        return page;
    }

    /** A wallet page that takes the password on the secure keyboard (DDPSecurityKeyBoard): six keys
     * typed send the keyboard's encrypted result to the wallet's server. */
    static final String KEYBOARD_PAGE = "var P = __PAY_PARAMS, typed = 0, error = null, token = null, keyError = null;\n"
            + "var kb = new DDPSecurityKeyBoard();\n"
            + "kb.setCallback(function () { typed++; if (typed == 6) send(); }, function () { typed--; }, null,"
            + " function (t, m) { keyError = m; });\n"
            + "function send() { var r = JSON.parse(kb.getCompleteResult()); error = null;\n"
            + "  MFENetwork.postJson({baseURL: 'https://payment.example/usercenter/app/', path: 'user/api/pay/password/verify',"
            + "  tag: P.bizTag, body: {token: P.token, usage_scene: P.usageScene, enc_key_id: r.enc_key_id,"
            + "  enc_alg_type: r.enc_alg_type, pay_password: r.pay_password}},\n"
            + "  function (s) { var a = JSON.parse(String(s));\n"
            + "    if (a.errno == 0) { token = a.data.pay_password_token; notifyCaller({code: '2', message: a.errmsg, info: {token: token}}); }"
            + "    else { error = a.errmsg; kb.clear(); typed = 0; } },\n"
            + "  function (e) { error = 'network'; }); }\n"
            + "function keyboard() { return kb; }\n"
            + "function keyReady() { return true; }\n"
            + "function shownError() { return error; }\n"
            + "function tokenOf() { return token; }\n"
            + "function keyErrorOf() { return keyError; }\n";

    /** Taps the secure keyboard's keys, one per digit (the delete key for '<'). */
    private static void type(DidipayHummerVerifyActivity page, String keys) {
        // The page's keyboard function returns the native keyboard component; its view holds one
        // button per key label.
        DidiPayHummerSecurityKeyBoardView component = (DidiPayHummerSecurityKeyBoardView) page.getHmContext().callFunction("keyboard");
        for (char k : keys.toCharArray()) {
            // '<' stands for the delete key, whose label comes from a string resource; every other
            // character is used as its own label.
            String label = k == '<' ? page.getString(com.didi.didipay.R.string.didipay_keyboard_delete) : String.valueOf(k);
            FaceScreens.findButton(component.getView(), label).performClick();
        }
    }

    @Test
    public void thePasswordTypedOnTheSecureKeyboardGoesEncryptedToTheWalletWhichRefusesAWrongOne() throws Exception {
        // The keyboard page replaces PAGE before the screen opens; its keyReady is always true, so
        // open does not wait for a key.
        try (FileWriter w = new FileWriter(new File(System.getProperty("hummer.pages"), DidipayPageSDK.VERIFY_PWD_PAGE + ".js"))) {
            w.write(KEYBOARD_PAGE);
        }
        // The wallet routes accept 246810 for token tok-k and refuse anything else.
        WalletRoutes.setPassword("tok-k", "246810");
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        params.token = "tok-k";
        DidipayHummerVerifyActivity page = openWith(params);
        // the keyboard asks the wallet for its key when it is made
        await("the keyboard's key", () -> com.didi.didipay.pay.util.PreferencesUtil.getInstance(page).getPublicKey() != null);

        // The page's counter goes 1, 2, 3, 4, back to 3 on delete, then 4, 5, 6, so send runs
        // once, only on the last key, and the wallet refuses the result.
        type(page, "2468<000");
        await("the refusal", () -> page.getHmContext().callFunction("shownError") != null);
        assertEquals("支付密码错误", page.getHmContext().callFunction("shownError"));
        // A refusal only sets the page's error and clears the keyboard; the caller hears nothing.
        assertTrue(results.isEmpty());

        // After the refusal the page cleared the keyboard and reset its counter to 0, so six fresh
        // digits send again.
        type(page, "246810");
        await("the answer", () -> !results.isEmpty());
        assertTrue(results.toString(), results.get(0).startsWith("DDPSDKCodeSuccess"));
        // The token the page got back maps to tok-k on the wallet routes, so it was issued for
        // this password check.
        assertEquals("tok-k", WalletRoutes.passwordTokenUser((String) page.getHmContext().callFunction("tokenOf")));
    }

    @Test
    public void aPasswordTypedWithoutTheWalletsKeyTellsThePageTheKeyIsMissing() throws Exception {
        try (FileWriter w = new FileWriter(new File(System.getProperty("hummer.pages"), DidipayPageSDK.VERIFY_PWD_PAGE + ".js"))) {
            w.write(KEYBOARD_PAGE);
        }
        // no key kept from an earlier page, and none to be had
        com.didi.didipay.pay.util.PreferencesUtil.getInstance(caller).setPublicKey(null);
        AppBackend.down();
        DidipayHummerVerifyActivity page = openWith(new DDPSDKVerifyPwdPageParams());
        type(page, "246810");
        await("the missing key told", () -> page.getHmContext().callFunction("keyErrorOf") != null);
        // The message the page's fourth keyboard callback received.
        assertEquals("网络异常，请稍后重试", page.getHmContext().callFunction("keyErrorOf"));
    }

    /** The page's RSAEncrypt bridge method (EncryptionUtils): the wallet reads the password sealed
     * under its key; a key that is none gives "". */
    @Test
    public void thePasswordThePageSealsUnderTheWalletsKeyIsReadByTheWalletWhichRefusesAWrongOne() throws Exception {
        // The wallet routes accept 135790 for token tok-r.
        WalletRoutes.setPassword("tok-r", "135790");
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        params.token = "tok-r";
        DidipayHummerVerifyActivity page = openWith(params);

        // input encrypts the password under the key PAGE fetched at open and posts it; 000000 is
        // refused, so only the page's error is set.
        page.getHmContext().callFunction("input", "000000");
        await("the refusal", () -> page.getHmContext().callFunction("shownError") != null);
        assertEquals("支付密码错误", page.getHmContext().callFunction("shownError"));
        // input clears the earlier error first, then the right password brings a success answer to
        // the caller.
        page.getHmContext().callFunction("input", "135790");
        await("the answer", () -> !results.isEmpty());
        assertTrue(results.toString(), results.get(0).startsWith("DDPSDKCodeSuccess"));

        // RSAEncrypt given a string that is not a key answers an empty string rather than
        // throwing.
        assertEquals("", page.getHmContext().callFunction("sealWith", "not a key"));
    }

    @Test
    public void closingThePageTellsTheCallerCancel() throws Exception {
        WalletRoutes.setPassword("tok-8", "112233");
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        params.token = "tok-8";
        // This callback records code and message, unlike the one openWith registers, which records
        // code and otherInfo.
        DidipayPageSDK.verifyPwdNativeWithParams(caller, params,
                (code, message, otherInfo) -> results.add(code + " " + message));
        DidipayHummerVerifyActivity page = open(caller);

        // close calls doClose(1, 'closed', {}); the caller hears cancel with that message at once,
        // and the screen finishes.
        page.getHmContext().callFunction("close");
        assertEquals("[DDPSDKCodeCancel closed]", results.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePagesTrackingCarriesTheCallersExtraInfo() throws Exception {
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        params.token = "tok-9";
        // One extra entry; its value must show up in the page's tracking event.
        params.extInfo = java.util.Collections.singletonMap("channel", "hebe");
        DidipayPageSDK.verifyPwdNativeWithParams(caller, params, (code, message, otherInfo) -> { });
        DidipayHummerVerifyActivity page = open(caller);

        page.getHmContext().callFunction("track");
        // The newest event in the tracking log is the one track just sent.
        String event = Omega.events().get(Omega.events().size() - 1);
        assertTrue(event, event.contains("pwd_page") && event.contains("ddp_pwd_input") && event.contains("step"));
        assertTrue(event, event.contains("hebe"));
    }

    /**
     * Registers a callback that records code and otherInfo, so tests can read the token and
     * needAgreement the page handed back.
     */
    private DidipayHummerVerifyActivity openWith(DDPSDKVerifyPwdPageParams params) throws InterruptedException {
        DidipayPageSDK.verifyPwdNativeWithParams(caller, params,
                (code, message, otherInfo) -> results.add(code + " " + otherInfo));
        return open(caller);
    }

    @Test
    public void aPageMayStayOpenAfterAnsweringUnlessItsSceneForbidsIt() throws Exception {
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        params.agreementParams = new DDPSDKAgreementParams();
        // With an agreement asked for, the page's finish("1") asks the screen to stay open after
        // answering.
        params.agreementParams.needOpenAgreement = "1";
        DidipayHummerVerifyActivity page = openWith(params);
        page.getHmContext().callFunction("finish", "1");
        assertTrue(results.toString(), results.get(0).startsWith("DDPSDKCodeSuccess") && results.get(0).contains("needAgreement=1"));
        // The caller got success with needAgreement=1, yet the screen is not finishing.
        assertFalse(page.isFinishing());

        // scene 7 always closes; with no agreement asked for, the page's needAgreement is not handed on
        results.clear();
        params = new DDPSDKVerifyPwdPageParams();
        // A new screen for usage scene 7 with no agreement parameters.
        params.usageScene = 7;
        DidipayHummerVerifyActivity scene7 = openWith(params);
        scene7.getHmContext().callFunction("finish", "1");
        // Only the token reaches the caller; needAgreement is dropped because no agreement was
        // asked for.
        assertTrue(results.toString(), results.get(0).contains("token=t1") && !results.get(0).contains("needAgreement"));
        // Scene 7 finishes even though the page asked to stay open.
        assertTrue(scene7.isFinishing());
    }

    @Test
    public void thePageOpensTheWalletWebPageThroughTheHostsRouterAndHearsItsAnswer() throws Exception {
        DidipayHummerVerifyActivity page = openWith(new DDPSDKVerifyPwdPageParams());
        // toWeb2 calls hummerOpenNativeWeb with a url, a title, extra info and a callback.
        page.getHmContext().callFunction("toWeb2");

        // The web screen is started from the password screen itself, so its shadow holds the
        // intent.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(com.didi.didipay.web.DidipayWebActivity.class.getName(), next.getComponent().getClassName());
        com.didi.didipay.pay.model.pay.DidipayWebParams web = (com.didi.didipay.pay.model.pay.DidipayWebParams)
                next.getSerializableExtra(com.didi.didipay.web.DidipayWebActivity.extraKeyModel);
        android.net.Uri url = android.net.Uri.parse(web.url);
        assertEquals("/wallet/bill", url.getPath());
        // The extra info object is carried as JSON in the url's ext_info query parameter.
        assertEquals("pwd", new JSONObject(url.getQueryParameter("ext_info")).getString("from"));
        // The page's callback has not been called while the web screen is still open.
        assertNull(page.getHmContext().callFunction("webAnswerOf"));

        ActivityController<com.didi.didipay.web.DidipayWebActivity> webPage =
                Robolectric.buildActivity(com.didi.didipay.web.DidipayWebActivity.class, next).setup();
        assertEquals("Bill", ((android.widget.TextView) webPage.get().findViewById(
                com.didi.didipay.R.id.didipay_web_activity_title_text)).getText().toString());
        // Finishing and destroying the web screen is what sends cancel to the page's callback.
        webPage.get().finish();
        webPage.pause().stop().destroy();
        java.util.Map<?, ?> answer = (java.util.Map<?, ?>) page.getHmContext().callFunction("webAnswerOf");
        assertEquals(com.didi.didipay.pay.model.pay.DDPSDKCode.DDPSDKCodeCancel.getCode(), answer.get("code"));
        // The web screen's answer goes only to the page; the caller's callback is not called.
        assertTrue(results.isEmpty());
    }

    @Test
    public void thePageOpensAWalletWebPageThroughTheWalletsAdapterAndHearsItClose() throws Exception {
        DidipayHummerVerifyActivity page = openWith(new DDPSDKVerifyPwdPageParams());
        page.getHmContext().callFunction("toWallet");

        // The adapter starts the web screen from the pay platform's application set up in setUp,
        // so the intent is on the application's shadow rather than on the screen's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.didi.didipay.web.DidipayWebActivity.class.getName(), next.getComponent().getClassName());
        com.didi.didipay.pay.model.pay.DidipayWebParams web = (com.didi.didipay.pay.model.pay.DidipayWebParams)
                next.getSerializableExtra(com.didi.didipay.web.DidipayWebActivity.extraKeyModel);
        assertEquals("/wallet/coupon", android.net.Uri.parse(web.url).getPath());
        ActivityController<com.didi.didipay.web.DidipayWebActivity> webPage =
                Robolectric.buildActivity(com.didi.didipay.web.DidipayWebActivity.class, next).setup();
        assertEquals("Coupons", ((android.widget.TextView) webPage.get().findViewById(
                com.didi.didipay.R.id.didipay_web_activity_title_text)).getText().toString());
        assertNull(page.getHmContext().callFunction("walletAnswerOf"));
        webPage.get().finish();
        webPage.pause().stop().destroy();
        // The page turned the code into a string with String(code), which gives the cancel code's
        // name.
        assertEquals("DDPSDKCodeCancel", page.getHmContext().callFunction("walletAnswerOf"));
    }

    @Test
    public void theWalletPagesLoadingBarTurnsUntilItStopsOrShowsSuccess() throws Exception {
        try (FileWriter w = new FileWriter(new File(System.getProperty("hummer.pages"), DidipayPageSDK.VERIFY_PWD_PAGE + ".js"))) {
            // A page that builds a loading bar and calls the method named by its argument,
            // answering the bar.
            w.write("var bar = new AndroidLoadingBar();\n"
                    + "function keyReady() { return true; }\n"
                    + "function loading(step) { bar[step](); return bar; }\n");
        }
        DidipayHummerVerifyActivity page = openWith(new DDPSDKVerifyPwdPageParams());

        // The page's loading function returns the bar component; its native view's indeterminate
        // drawable is an Animatable.
        com.didi.didipay.pay.view.loadingstate.DidipayLoadingBar bar =
                ((DidiPayLoadingHummerView) page.getHmContext().callFunction("loading", "start")).getView();
        android.graphics.drawable.Animatable arc = (android.graphics.drawable.Animatable) bar.getIndeterminateDrawable();
        assertTrue(arc.isRunning());
        // showSuccess stops the animation, and a later start runs it again, as does the first
        // start.
        page.getHmContext().callFunction("loading", "showSuccess");
        assertFalse(arc.isRunning());
        page.getHmContext().callFunction("loading", "start");
        assertTrue(arc.isRunning());
        page.getHmContext().callFunction("loading", "stop");
        assertFalse(arc.isRunning());
    }

    @Test
    public void aWholeNumberCodeThePageAnswersWithClosesItAndTellsTheCaller() throws Exception {
        // A page that answers with a number as its code, where the other pages use strings.
        try (FileWriter w = new FileWriter(new File(System.getProperty("hummer.pages"), DidipayPageSDK.VERIFY_PWD_PAGE + ".js"))) {
            w.write("function keyReady() { return true; }\n"
                    + "function answer() { notifyCaller({code: 1, message: 'closed'}); }\n");
        }
        DidipayPageSDK.verifyPwdNativeWithParams(caller, new DDPSDKVerifyPwdPageParams(),
                (code, message, otherInfo) -> results.add(code + " " + message));
        DidipayHummerVerifyActivity page = open(caller);

        page.getHmContext().callFunction("answer");
        // Numeric 1 is read as cancel, as in the close test, and closes the screen.
        assertEquals("[DDPSDKCodeCancel closed]", results.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageWhoseCallbackWasRefreshedKeepsNeitherCallbackOnceDestroyed() throws Exception {
        DidipayHummerVerifyActivity page = openWith(new DDPSDKVerifyPwdPageParams());
        // The callback id the screen registered when it opened.
        int first = page.callbackCode;
        // addCallBack returns a new id; refreshCallback moves the screen onto it while the first
        // one is still registered.
        int second = DidipayCallbackManger.addCallBack((code, message, otherInfo) -> { });
        page.refreshCallback(second);

        // Removing the controller from OPENED keeps tearDown from destroying this screen a second
        // time.
        ActivityController<?> controller = OPENED.remove(OPENED.size() - 1);
        controller.pause().stop().destroy();
        // After destroy, neither the first nor the refreshed id is still held by the callback
        // manager.
        assertNull(DidipayCallbackManger.getCallBack(first));
        assertNull(DidipayCallbackManger.getCallBack(second));
    }
}
