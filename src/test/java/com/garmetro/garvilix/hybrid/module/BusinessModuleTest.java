/*
 * Robolectric tests in which a page opened by PageHost calls the business bridge module. They
 * check each callback's JSON answer or the call's side effects: started intents, dialogs,
 * broadcasts and sign-in state. setUp reads the login store's biz id before anything else so
 * tearDown can restore it after callNativeBizLogin changes it. tearDown also clears the passport
 * token, the static namespace map, user info and any LoginStatusCallback left in the global
 * listener list, then stops the backend. Some tests walk through real screens: the sign-in
 * activity is left with the back key, and the cancellation test signs in first.
 */
package com.garmetro.garvilix.hybrid.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.hybrid.entrance.HybridActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.hybrid.PageHost;
import app.hybrid.bridge.LoginStatusCallback;
import app.login.listener.LoginListenerRegistry;
import app.login.store.LoginStore;
import app.privacy.dialog.PrivacyDialog;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import app.storage.ConfigStore;
import login.api.LoginManager;

/** A page in the app's web screen calls the business module: sign-in state, sign-in and sign-out, other
 * pages, a drive in the map app, the privacy dialog, the end of an account cancellation. */
@RunWith(RobolectricTestRunner.class)
public class BusinessModuleTest {

    private String base;
    private PageHost page;
    private int bizId;

    @Before
    public void setUp() throws Exception {
        // Read before the backend starts or any bridge call runs; tearDown writes it back, so a
        // test that sets 260 does not change the next test.
        bizId = LoginStore.getInstance().getBizId();
        base = AppBackend.start();
        page = PageHost.open(base + "/hybrid/page.html");
    }

    @After
    public void tearDown() {
        AppBackend.closeScreens();
        NamespaceRegistry.namespaceMap.clear();
        ConfigStore.getInstance().setPassportToken("");
        // the business sign-in's listener stays registered (nothing of the app removes it): not for later tests
        LoginListenerRegistry.getLoginResultListeners().removeIf(l -> l instanceof LoginStatusCallback);
        LoginStore.getInstance().setBizId(bizId);
        LoginStore.getInstance().clearUserInfo();
        AppBackend.stop();
    }

    /**
     * Sends the call and returns the answer array as its JSON text, so a one-key answer can be
     * compared as an exact string.
     */
    private String call(String method, String args, String callbackId) throws Exception {
        page.call("DidiBridgeAdapter", method, args, callbackId);
        return page.answer(callbackId).toString();
    }

    @Test
    public void pageAsksWhetherABusinessLineIsSignedIn() throws Exception {
        assertEquals("[{\"login\":false}]", call("isBizLogin", "{\"biz_id\":260}", "5"));
    }

    @Test
    public void pagesSignOutAnswersWhenItIsDone() throws Exception {
        assertEquals("[{\"result\":\"logout success\"}]", call("requestLogout", "{}", "5"));
    }

    /** The sign-in screen the page's call opened, left by the back key without signing in. */
    private void leaveTheSignInScreen() {
        // Takes a started intent off Robolectric's record of the application; the assertion checks
        // it is the sign-in activity the call asked for.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<OneLoginActivity> signIn = AppBackend.open(OneLoginActivity.class, next);
        // Back is pressed until the screen is finishing, idling after each press; the cap of five
        // ends the loop if it never finishes.
        for (int i = 0; i < 5 && !signIn.get().isFinishing(); i++) {
            signIn.get().onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        // The controller is run through pause, stop and destroy so the sign-in screen's lifecycle
        // ends before the page's answer is read.
        signIn.pause().stop().destroy();
    }

    @Test
    public void pagesSignInRequestsAnswerTheUserLeavingTheSignInScreen() throws Exception {
        page.call("DidiBridgeAdapter", "requestLogin", "{}", "10");
        leaveTheSignInScreen();
        // Leaving without signing in answers requestLogin with the result cancelled.
        assertEquals("[{\"result\":\"cancelled\"}]", page.answer("10").toString());

        page.call("DidiBridgeAdapter", "callNativeBizLogin", "{\"biz_id\":260}", "11");
        // callNativeBizLogin writes the biz id from its args into the store before the sign-in
        // screen is left, which is why setUp saved the old value.
        assertEquals(260, LoginStore.getInstance().getBizId());
        leaveTheSignInScreen();
        JSONObject answer = page.answer("11").getJSONObject(0);
        // The cancelled business sign-in answers login_result 1 together with success false.
        assertEquals(1, answer.getInt("login_result"));
        assertFalse(answer.getBoolean("success"));
    }

    @Test
    public void pageOpensAnotherPageInANewWebScreenAndClosesItsOwn() {
        String other = base + "/hybrid/other.html";
        page.call("DidiBridgeAdapter", "openPage", "{\"url\":\"" + other + "\"}", "6");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), next.getComponent().getClassName());
        // The new screen gets the URL inside a serializable HybridModel extra named hybridModel,
        // not as a plain string extra.
        assertEquals(other, ((HybridModel) next.getSerializableExtra("hybridModel")).getUrl());

        page.call("DidiBridgeAdapter", "closePage", "{}", "7");
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void pageShowsThePrivacyDialogAndHearsTheRefusal() throws Exception {
        ConfigStore.getInstance().setPassportToken("tok-privacy-page"); // a user who signed nothing
        page.call("DidiBridgeAdapter", "showPrivacy", "{\"scene\":\"rentcar_app\"}", "8");
        // await polls until the latest dialog is a PrivacyDialog that is also showing; only then
        // is its cancel view looked up.
        AppBackend.await("the privacy dialog", () -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping cancel is the refusal, which the page hears as status "0".
        dialog.findViewById(com.garvilix.privacy.common.R.id.cancelTv).performClick();

        assertEquals("[{\"status\":\"0\"}]", page.answer("8").toString());
    }

    @Test
    public void pageAskingForAPrivacySceneTheServerDoesNotListHearsThereIsNothingToSign() throws Exception {
        page.call("DidiBridgeAdapter", "showPrivacy", "{\"scene\":\"no_such_scene\"}", "9");
        // A scene the server does not list answers status "1" with no dialog for the test to
        // handle.
        assertEquals("[{\"status\":\"1\"}]", page.answer("9").toString());
    }

    @Test
    public void thePrivacyServerHearsTheAppsIdVersionAndLanguage() throws Exception {
        // The request is checked through what is printed to standard output, so System.out is
        // swapped for a buffer and restored in finally even if the call throws.
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(printed, true));
        try {
            call("showPrivacy", "{\"scene\":\"no_such_scene\"}", "9");
        } finally {
            System.setOut(out);
        }
        // The first printed line with /popList is the privacy list request; when none is printed
        // the empty string fails the check below.
        String popList = printed.toString().lines().filter(l -> l.contains("/popList")).findFirst().orElse("");
        assertTrue(popList, popList.contains("appid=" + RuntimeEnvironment.getApplication().getPackageName())
                && popList.contains("appVersion=" + app.device.DeviceInfo.getVersionName(RuntimeEnvironment.getApplication()))
                && popList.contains("lang=zh-CN"));
    }

    @Test
    public void pageAsksForADriveToItsPlaceInTheMapAppOnThePhone() throws Exception {
        // The map app's package is installed first so launchNav has an app to offer; the test then
        // taps that app's row in the latest dialog.
        com.garmetro.garvilix.AppBackend.installApp(map.navigation.MapPackageNames.amapPackage);
        page.call("DidiBridgeAdapter", "launchNav", "{\"toName\":\"Car wash\",\"toLat\":30.5,\"toLng\":104.25}", "12");

        ShadowDialog.getLatestDialog().findViewById(com.garmetro.garvilix.R.id.gaodeLayout).performClick();
        // The started intent's data is the map app's URI; the 30.5 and 104.25 from the args come
        // out as its dlat and dlon.
        android.net.Uri drive = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        assertEquals("amapuri", drive.getScheme());
        assertEquals("30.5", drive.getQueryParameter("dlat"));
        assertEquals("104.25", drive.getQueryParameter("dlon"));
    }

    @Test
    public void theEndOfTheWholeAccountsCancellationSignsOut() throws Exception {
        // This test needs a real signed-in session, so it sets up the login manager and walks the
        // sign-in screen with a phone number and the sent code until the screen finishes.
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
        OneLoginActivity flow = AppBackend.open(OneLoginActivity.class, null).get();
        ((android.widget.EditText) flow.findViewById(com.garmetro.garvilix.R.id.et_phone)).setText("13900139077");
        flow.findViewById(com.garmetro.garvilix.R.id.btn_next).performClick();
        com.didi.unifylogin.view.SignInScreensTest.typeSentCode(flow, "13900139077");
        com.didi.unifylogin.view.SignInScreensTest.waitFor(flow::isFinishing);
        assertTrue(LoginManager.getInstance().isLoggedIn());
        // A one-element array lets the lambda count calls, since a local it captures must be
        // effectively final.
        int[] heard = new int[1];
        LoginListeners.r_2 listener = () -> heard[0]++;
        LoginManager.getInstance().addLogoutListener(listener);
        try {
            // Here a pid list holding only -1 is the whole-account case and signs out; the next
            // test's list of 3 and 5 is broadcast instead.
            page.call("DidiBridgeAdapter", "finishCancellation", "{\"isCancel\":1,\"pid\":[-1]}", "13");

            assertFalse(LoginManager.getInstance().isLoggedIn());
            // signed out, then told of it again as logged out: the app's listeners hear it once
            assertEquals(1, heard[0]);
        } finally {
            // Removed in finally so the counting listener never stays registered for other tests.
            LoginManager.getInstance().removeLogoutListener(listener);
        }
    }

    @Test
    public void theEndOfSomeBusinessLinesCancellationIsBroadcast() {
        page.call("DidiBridgeAdapter", "finishCancellation", "{\"isCancel\":1,\"isNeedLogin\":1,\"pid\":[3,5]}", "9");

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so any earlier ones do not affect the result.
        Intent ended = sent.get(sent.size() - 1);
        assertEquals(BusinessModule.INTENT_ACTION_DELETE_ACCOUNT, ended.getAction());
        assertArrayEquals(new int[]{3, 5}, ended.getIntArrayExtra(BusinessModule.DELETE_ACCOUNT_KEY_PID));
        // Both extras default to 0 here, so reading 1 shows that isCancel and isNeedLogin reached
        // the broadcast as result and need-login.
        assertEquals(1, ended.getIntExtra(BusinessModule.DELETE_ACCOUNT_KEY_RESULT, 0));
        assertEquals(1, ended.getIntExtra(BusinessModule.DELETE_ACCOUNT_KEY_IS_NEED_LOGIN, 0));
    }
}
