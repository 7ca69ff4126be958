/*
 * Tests the sign-in screens under Robolectric against a server that StandInServer starts for each
 * test, and holds the helpers that other test classes in this package share. A flow is built
 * through an ActivityController, kept in controller by typePhone and by the tests that build their
 * own. waitFor polls the main looper until a page or state appears, and LoginRoutes.codeSentTo
 * gives the code the server sent to a number. setUp registers the instance on the default
 * EventBus, so onLoginLogout records each login and logout in signInEvents. tearDown unregisters
 * it, resets the selected country and clears both account stores before stopping the server.
 */
package com.didi.unifylogin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.garmetro.garvilix.AppBackend.withClass;
import static com.garmetro.garvilix.AppBackend.withText;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.utils.customview.CodeInputView;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.CallsInFlight;
import com.garmetro.garvilix.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import android.content.Intent;

import com.didi.unifylogin.entrance.CancelActivity;
import com.didi.unifylogin.entrance.SetPhoneActivity;
import com.didi.unifylogin.entrance.SetPwdActivity;
import com.garmetro.garvilix.security.AccountAndSecurity;
import app.global.UserSessionUtil;
import app.login.store.LoginStore;
import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.shadows.ShadowToast;
import backend.LoginRoutes;
import backend.StandInServer;
import login.api.LoginManager;

/** Sign-in through its screens: the phone number, then the code, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = CallsInFlight.class)
public class SignInScreensTest {
    /**
     * The default number for tests that need no account of their own; tests that create accounts
     * use their own numbers.
     */
    static final String CELL = "13900139000";
    /**
     * The current flow's controller. screen() reads its activity, so it must be set, through
     * typePhone or a test's own buildActivity, before screen() is called.
     */
    ActivityController<OneLoginActivity> controller;

    @Before
    public void setUp() throws IOException {
        // The address must be in garvilix.backend before init, so the login manager's calls go to
        // this server.
        System.setProperty("garvilix.backend", StandInServer.start(0));
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Registers the instance so the @Subscribe method below receives the app's login and
        // logout events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistered first, so an instance from a finished test does not stay subscribed to the
        // shared default bus.
        EventBus.getDefault().unregister(this);
        com.didi.unifylogin.country.CountryManager countries = com.didi.unifylogin.country.CountryManager.getInstance();
        // CountryManager is a shared instance, so a country picked in one test would otherwise
        // carry into the next. Selecting the rule for 156 resets it.
        countries.setSelectedCountry(countries.getCountryRule(156));
        LoginStore.getInstance().clearUserInfo();
        UserSessionUtil.clearUserInfo();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    /**
     * Polls the condition for up to 20 seconds, idling the main looper and sleeping 10 ms each
     * round. That lets answers posted to the main thread and UI work queued there run. A last idle
     * runs the work queued by whatever made the condition true. The final assertion passes a
     * condition met late and fails with "timed out" one never met.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The screen in front of a flow. */
    static Fragment top(androidx.fragment.app.FragmentActivity flow) {
        // The last fragment in the support fragment manager's list is taken as the page on top.
        java.util.List<Fragment> shown = flow.getSupportFragmentManager().getFragments();
        // Returns null when no fragment is added yet, so instanceof checks on it are just false.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    Fragment screen() {
        // Goes through the controller, so after a recreate it reads the new activity.
        return top(controller.get());
    }

    OneLoginActivity typePhone(String cell) throws InterruptedException {
        // Each call builds a new flow and replaces controller, so screen() follows the latest
        // typePhone.
        controller = Robolectric.buildActivity(OneLoginActivity.class).setup();
        OneLoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(cell);
        // Sends the number and returns at once. Callers wait for the page they expect.
        activity.findViewById(R.id.btn_next).performClick();
        return activity;
    }

    /** Types the phone, then the code the stand-in sent to it. */
    OneLoginActivity typePhoneAndCode(String cell) throws InterruptedException {
        OneLoginActivity activity = typePhone(cell);
        typeSentCode(activity, cell);
        return activity;
    }

    /** Waits for the flow's code page and the code the stand-in sent to the number, and types it. */
    public static void typeSentCode(androidx.fragment.app.FragmentActivity flow, String cell) throws InterruptedException {
        // Waits for both the code page and a recorded code, so the code read on the next line is
        // not null.
        waitFor(() -> top(flow) instanceof VerifyCodeFragemnt && LoginRoutes.codeSentTo(cell) != null);
        typeCode(flow, LoginRoutes.codeSentTo(cell));
    }

    /** Waits for the flow's code page and the code the stand-in sent to the number, and types another. */
    static void typeWrongCode(androidx.fragment.app.FragmentActivity flow, String cell) throws InterruptedException {
        waitFor(() -> top(flow) instanceof VerifyCodeFragemnt && LoginRoutes.codeSentTo(cell) != null);
        // Types any six digits but the sent ones: "000000", or "111111" when the sent code is
        // itself "000000".
        typeCode(flow, LoginRoutes.codeSentTo(cell).equals("000000") ? "111111" : "000000");
    }

    static void typeCode(android.app.Activity activity, String code) {
        CodeInputView input = activity.findViewById(R.id.code_input_view);
        // Fills one cell per character of code, so code must not be longer than the view has
        // cells.
        for (int i = 0; i < code.length(); i++) {
            input.getCell(i).setText(code.substring(i, i + 1));
        }
    }

    /**
     * The sign-in page scrolls: its next button, below the page's head, comes onto the screen. The app
     * names no agreement, so the page hides its terms (law_layout) and their tick box with them.
     */
    @Test
    public void phonePage_itsNextButtonComesOntoTheScreen_andNoTermsWithoutAnAgreement() throws Exception {
        controller = Robolectric.buildActivity(OneLoginActivity.class).setup();
        // The next button must come onto the screen by scrolling.
        assertTrue(AppBackend.scrolledOntoScreen(controller.get().findViewById(R.id.btn_next)));
        // The tick box is hidden along with the terms, because the app names no agreement.
        assertFalse(screen().getView().findViewById(R.id.cb_law).isShown());
    }

    /** On a common phone (xxhdpi) the page's back, its next button and a channel's entry are a finger's height, 48dp. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void phonePage_onAPhonesDensity_itsControlsAreAFingersHeight() throws Exception {
        controller = Robolectric.buildActivity(OneLoginActivity.class).setup();
        OneLoginActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // density turns pixels into dp. At xxhdpi it is 3.0, so a control 144 px tall is 48 dp.
        float dp = activity.getResources().getDisplayMetrics().density;
        View back = withText(activity.getWindow().getDecorView(), activity.getString(R.string.login_unify_back));
        // The first child of the third-party row is taken as a channel's entry.
        View channel = ((android.view.ViewGroup) activity.findViewById(R.id.third_Part_Login)).getChildAt(0);
        for (View control : new View[] {back, activity.findViewById(R.id.btn_next), channel}) {
            // The message names the control and its height in dp when it is too short.
            assertTrue(control + " " + control.getHeight() / dp + "dp", control.getHeight() / dp >= 48);
        }
    }

    @Test
    public void phoneAndCodeSignIn_aWrongCodeShowsItsError() throws Exception {
        // A separate activity whose field is emptied, used only to check that the next button is
        // disabled for an empty number.
        OneLoginActivity empty = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        ((EditText) empty.findViewById(R.id.et_phone)).setText("");
        assertFalse("an empty number is refused", empty.findViewById(R.id.btn_next).isEnabled());
        OneLoginActivity activity = typePhone(CELL);
        // The country's layout groups the typed digits: 13900139000 is shown as 139 0013 9000.
        assertEquals("the country's layout", "139 0013 9000",
                ((EditText) activity.findViewById(R.id.et_phone)).getText().toString());
        typeWrongCode(activity, CELL);
        TextView error = activity.findViewById(R.id.tv_code_error);
        // A wrong code shows the inline error, not a sign-in.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(LoginManager.getInstance().isLoggedIn());

        // The correct code typed on the same page, after the error, signs in.
        typeCode(activity, LoginRoutes.codeSentTo(CELL));
        waitFor(() -> LoginManager.getInstance().isLoggedIn() && activity.isFinishing());
        assertEquals(CELL, LoginManager.getInstance().getPhone());
        // the app's copy of the account, stored by the entrance's interceptor
        assertFalse(UserSessionUtil.getToken().isEmpty());
        // The token the app keeps must equal the login manager's token.
        assertEquals("the gateway's token is the session's", LoginManager.getInstance().getToken(), UserSessionUtil.getToken());
        assertEquals(CELL, UserSessionUtil.getPhone());
        // Exactly one event, a login (true), was heard during the sign-in; a second one or a
        // logout would fail here.
        assertEquals("the sign-in event goes out once", java.util.List.of(true), signInEvents);
    }

    /** Back on the code page shows the phone page again, and the flow's state is the phone page's. */
    @Test
    public void codePage_backReturnsToThePhonePageAndItsState() throws Exception {
        OneLoginActivity activity = typePhone(CELL);
        waitFor(() -> screen() instanceof VerifyCodeFragemnt);
        // Back from the code page must restore both the page and the flow's state.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof InputPhoneFragment);
        assertEquals(com.didi.unifylogin.utils.LoginState.STATE_INPUT_PHONE, activity.getCurrentState());
        // The activity's state and the messenger's current page must both read STATE_INPUT_PHONE.
        assertEquals(com.didi.unifylogin.utils.LoginState.STATE_INPUT_PHONE, activity.getMessenger().getCurrentPage());
    }

    /**
     * Filled by onLoginLogout in the order events arrive: true for a login, false for a logout.
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    final java.util.List<Boolean> signInEvents = new java.util.ArrayList<>();

    @Subscribe
    public void onLoginLogout(EventMsgLoginLogout event) {
        // Stores only the login flag of each event.
        signInEvents.add(event.login);
    }

    @Test
    public void codePage_sendingAgainWaitsForTheCountdown_thenTheNewCodeSignsIn() throws Exception {
        String cell = "13900139009";
        OneLoginActivity activity = typePhone(cell);
        waitFor(() -> screen() instanceof VerifyCodeFragemnt && LoginRoutes.codeSentTo(cell) != null);
        String first = LoginRoutes.codeSentTo(cell);
        TextView again = activity.findViewById(R.id.tv_retry_code);
        // Sending the code again is disabled while the countdown runs.
        assertFalse(again.isEnabled());
        // Moves the main looper's clock 61 seconds on, past the countdown, after which the resend
        // is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(again.isEnabled());

        again.performClick();
        // The tap disables it at once, before any answer arrives.
        assertFalse("the countdown starts again", again.isEnabled());
        // Waits until the server has recorded a code other than the first.
        waitFor(() -> !first.equals(LoginRoutes.codeSentTo(cell)));
        typeCode(activity, LoginRoutes.codeSentTo(cell));
        waitFor(() -> LoginManager.getInstance().isLoggedIn() && activity.isFinishing());
    }

    /** The code page recreated (a rotation) keeps the flow's number: it sends the code again, which signs in. */
    @Test
    public void codePage_recreated_keepsTheNumber_andItsNewCodeSignsIn() throws Exception {
        String cell = "13900139008";
        typePhone(cell);
        waitFor(() -> screen() instanceof VerifyCodeFragemnt && LoginRoutes.codeSentTo(cell) != null);
        String first = LoginRoutes.codeSentTo(cell);
        // Recreates the activity as a configuration change would. The old activity is gone, so the
        // new one is read from controller.
        controller.recreate();
        OneLoginActivity activity = controller.get();
        // The recreated code page still shows the number, masked to its first three and last three
        // digits.
        assertEquals("验证码已发送至139*****008",
                ((TextView) activity.findViewById(R.id.tv_sub_title)).getText().toString());
        // The recreated page sends a new code, which replaces the first.
        waitFor(() -> !first.equals(LoginRoutes.codeSentTo(cell)));
        typeCode(activity, LoginRoutes.codeSentTo(cell));
        waitFor(() -> LoginManager.getInstance().isLoggedIn() && activity.isFinishing());
        assertEquals(cell, LoginManager.getInstance().getPhone());
    }

    @Test
    public void phoneSignIn_theServerUnreachable_showsTheNetworkErrorAndStaysOnThePhoneScreen() throws Exception {
        // The server is stopped before the number is sent, so the request fails and the
        // network-error toast is shown.
        StandInServer.stop();
        typePhone(CELL);
        waitFor(() -> "网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed request keeps the phone page on top, and the account stays signed out.
        assertTrue(screen() instanceof InputPhoneFragment);
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    /** Signs in through the screens with the code sent to the number. */
    void signInByCode(String cell) throws InterruptedException {
        OneLoginActivity activity = typePhoneAndCode(cell);
        // Returns only once the account is signed in and the login activity is closing.
        waitFor(() -> LoginManager.getInstance().isLoggedIn() && activity.isFinishing());
    }

    /** The account screen's password row opens the set-password flow; the password typed there is kept. */
    static void setPasswordOnTheAccountScreen(String typed) throws InterruptedException {
        AccountAndSecurity account = Robolectric.buildActivity(AccountAndSecurity.class).setup().get();
        // The password row starts SetPwdActivity. Its intent is read from the application's
        // started activities and built here, because Robolectric does not start it on its own.
        account.findViewById(R.id.ll_modify_password).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SetPwdActivity flow = Robolectric.buildActivity(SetPwdActivity.class, started).setup().get();
        typeNewPassword(flow, typed);
        // The set-password flow closes once the password is taken.
        waitFor(flow::isFinishing);
    }

    /** Waits for the flow's set-password page, types the password there and confirms it. */
    static void typeNewPassword(androidx.fragment.app.FragmentActivity flow, String typed) throws InterruptedException {
        // The helper serves several flows: the account screen's, forget-password's and the sign-in
        // step's.
        waitFor(() -> top(flow) instanceof SetPwdFragment);
        ((EditText) flow.findViewById(R.id.et_unify_login_set_password)).setText(typed);
        flow.findViewById(R.id.login_unify_set_password_confirm).performClick();
    }

    /** An account signed in by code, its password set on the account screen, signed out: its number
     * typed again opens the password screen. */
    OneLoginActivity passwordScreenOf(String cell, String password) throws InterruptedException {
        // The order matters. The code sign-in creates the account, the password is set while
        // signed in, the local account data is cleared, and only then does typing the number open
        // the password screen.
        signInByCode(cell);
        setPasswordOnTheAccountScreen(password);
        // Clears only the local user info, without a logout call to the server.
        LoginStore.getInstance().clearUserInfo();
        OneLoginActivity activity = typePhone(cell);
        // The server's answer for a number with a password opens the password page.
        waitFor(() -> screen() instanceof LoginPasswordFragment);
        return activity;
    }

    @Test
    public void passwordSignIn_aWrongPasswordIsRefused() throws Exception {
        String cell = "13900139001";
        OneLoginActivity activity = passwordScreenOf(cell, "secret12");
        assertTrue("the footer", withText(activity.getWindow().getDecorView(), "账号密码登录").isShown());
        // the page scrolls: the footer, below the page's fields, comes onto the screen
        assertTrue(AppBackend.scrolledOntoScreen(withText(activity.getWindow().getDecorView(), "账号密码登录")));
        EditText password = activity.findViewById(R.id.et_unify_login_input_password);
        password.setText("secret13");
        activity.findViewById(R.id.btn_unify_login_confirm_password).performClick();
        // A wrong password shows its toast and leaves the account signed out.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.getInstance().isLoggedIn());

        // The same field, corrected, signs in on the next confirm.
        password.setText("secret12");
        activity.findViewById(R.id.btn_unify_login_confirm_password).performClick();
        waitFor(() -> LoginManager.getInstance().isLoggedIn() && activity.isFinishing());
    }

    @Test
    public void forgetPassword_theCodeAndANewPasswordSignIn() throws Exception {
        String cell = "13900139002";
        OneLoginActivity activity = passwordScreenOf(cell, "secret12");
        // The forget-password link opens a code page for this number, then a set-password page in
        // the same activity.
        activity.findViewById(R.id.tv_unify_login_forget_password).performClick();
        typeSentCode(activity, cell);
        typeNewPassword(activity, "secret34");
        OneLoginActivity first = activity;
        // first is an effectively final copy of activity that the lambda reads.
        waitFor(() -> LoginManager.getInstance().isLoggedIn() && first.isFinishing());
        // Signs out locally, so the number typed next opens the password page again.
        LoginStore.getInstance().clearUserInfo();

        OneLoginActivity again = typePhone(cell);
        waitFor(() -> screen() instanceof LoginPasswordFragment);
        ((EditText) again.findViewById(R.id.et_unify_login_input_password)).setText("secret34");
        // Only the new password, secret34, is typed here, and it must sign in.
        again.findViewById(R.id.btn_unify_login_confirm_password).performClick();
        waitFor(() -> LoginManager.getInstance().isLoggedIn() && again.isFinishing());
    }

    @Test
    public void forgetPassword_aWrongCodeIsRefusedWithTheNewPassword() throws Exception {
        String cell = "13900139016";
        OneLoginActivity activity = passwordScreenOf(cell, "secret12");
        activity.findViewById(R.id.tv_unify_login_forget_password).performClick();
        // The wrong code is only checked once the new password is sent, so the error comes as a
        // toast after the password step.
        typeWrongCode(activity, cell);
        typeNewPassword(activity, "secret34");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The flow stays on the set-password page, and the account stays signed out.
        assertTrue(screen() instanceof SetPwdFragment);
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    /** The account screen's phone row opens the change-phone flow, on to its new-number page. */
    static ActivityController<SetPhoneActivity> openNewNumberPage() throws InterruptedException {
        AccountAndSecurity account = Robolectric.buildActivity(AccountAndSecurity.class).setup().get();
        // As with the password row, the phone row's intent is read from the started activities and
        // built by hand.
        account.findViewById(R.id.ll_modify_phone).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SetPhoneActivity> flow = Robolectric.buildActivity(SetPhoneActivity.class, started).setup();
        // The change-phone flow opens on its prompt page; its next button leads to the new-number
        // page.
        waitFor(() -> top(flow.get()) instanceof PreSetCellFragment);
        flow.get().findViewById(R.id.btn_next).performClick();
        waitFor(() -> top(flow.get()) instanceof NewPhoneFragment);
        return flow;
    }

    /** On the new-number page: the number typed and sent on. */
    static SetPhoneActivity newNumberTyped(String cell) throws InterruptedException {
        SetPhoneActivity flow = openNewNumberPage().get();
        ((EditText) flow.findViewById(R.id.et_phone)).setText(cell);
        // Sends the new number, which has a code sent to it, and returns without waiting.
        flow.findViewById(R.id.btn_next).performClick();
        return flow;
    }

    /** On the new-number page: the number, then the code the stand-in sent to it. */
    static SetPhoneActivity changePhoneTo(String cell) throws InterruptedException {
        SetPhoneActivity flow = newNumberTyped(cell);
        typeSentCode(flow, cell);
        return flow;
    }

    @Test
    public void changePhone_theCodeSentToTheNewNumberMovesTheAccount() throws Exception {
        signInByCode("13900139003");
        SetPhoneActivity flow = changePhoneTo("13900139004");
        // The account's phone becomes the new number once the flow finishes.
        waitFor(flow::isFinishing);
        assertEquals("13900139004", LoginManager.getInstance().getPhone());
    }

    @Test
    public void changePhone_aWrongCodeForTheNewNumberShowsItsError_andKeepsTheNumber() throws Exception {
        String cell = "13900139013";
        signInByCode(cell);
        SetPhoneActivity flow = newNumberTyped("13900139014");
        // The code for the new number is wrong, so the account must keep its old number.
        typeWrongCode(flow, "13900139014");
        // The code page's subtitle shows the new number masked: 13900139014 gives 139*****014.
        assertEquals("验证码已发送至139*****014",
                ((TextView) flow.findViewById(R.id.tv_sub_title)).getText().toString());
        TextView error = flow.findViewById(R.id.tv_code_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", error.getText().toString());
        // After the error the code page stays on top.
        assertTrue(top(flow) instanceof VerifyCodeFragemnt);
        assertEquals(cell, LoginManager.getInstance().getPhone());
    }

    @Test
    public void changePhone_toItsOwnNumberShowsTheUnableToChangePage_andItsButtonGoesBack() throws Exception {
        String cell = "13900139007";
        signInByCode(cell);
        // Changing to the account's own number still goes through the code, then ends on
        // SetCellErrorFragment.
        SetPhoneActivity flow = changePhoneTo(cell);
        waitFor(() -> top(flow) instanceof SetCellErrorFragment);
        assertTrue(withText(flow.getWindow().getDecorView(), "新手机号与本账号正在使用的手机号相同") != null);
        View page = top(flow).getView();
        // The warning text is compared exactly, including its three leading spaces.
        assertEquals("   请输入本账号以外的手机号",
                ((TextView) page.findViewById(R.id.login_warning_text)).getText().toString());
        assertEquals("返回", ((TextView) page.findViewById(R.id.btn_next)).getText().toString());
        // The page's button labelled 返回 goes back to the code page, and the phone stays the same.
        flow.findViewById(R.id.btn_next).performClick();
        waitFor(() -> top(flow) instanceof VerifyCodeFragemnt);
        assertEquals(cell, LoginManager.getInstance().getPhone());
    }

    @Test
    public void changePhone_theNewNumbersCountryIsPickedFromTheServersList() throws Exception {
        signInByCode("13900139010");
        ActivityController<SetPhoneActivity> flow = openNewNumberPage();
        TextView country = flow.get().findViewById(R.id.country_switch_view);
        // The country starts as +86 before the picker is opened.
        assertEquals("+86", country.getText().toString());
        country.performClick();
        // The picker is a separate activity started by the tap and built from its intent.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.didi.unifylogin.country.CountryListActivity list =
                Robolectric.buildActivity(com.didi.unifylogin.country.CountryListActivity.class, picker).setup().get();
        View root = list.getWindow().getDecorView();
        // The list comes from the server, so the test waits for its Hong Kong row.
        waitFor(() -> withText(root, "中国香港  +852") != null);
        ((EditText) withClass(root, EditText.class)).setText("澳门");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(withText(root, "中国香港  +852") == null);
        android.widget.ListView rows = (android.widget.ListView) withClass(root, android.widget.ListView.class);
        // Keeps the index of the last row whose item is a CountryRule and skips rows of other
        // types. It stays -1 if there is no such row.
        int macau = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof com.didi.unifylogin.base.net.pojo.response.CountryListResponse.CountryRule) {
                macau = i;
            }
        }
        rows.performItemClick(null, macau, macau);
        // Picking a row finishes the picker.
        assertTrue(list.isFinishing());
        // Gives the change-phone flow its window focus back after the picker closes, after which
        // its country text reads +853.
        flow.windowFocusChanged(true);
        assertEquals("+853", country.getText().toString());
    }

    /** The delete-account page the account screen's row opened last. */
    CancelActivity deletePage;

    /** The account screen's delete row opens the delete-account page (deletePage), whose next button
     * shows the confirm dialog: that dialog's button of the given text. */
    View deleteDialogButton(AccountAndSecurity account, int text) throws InterruptedException {
        // The delete row starts CancelActivity, built here from its intent and kept in deletePage
        // for the caller.
        account.findViewById(R.id.ll_unregister).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The local flow, which the lambdas need, and the field are set to the same activity.
        CancelActivity flow = deletePage = Robolectric.buildActivity(CancelActivity.class, started).setup().get();
        // The page is ready once its list has an adapter; the button is checked after that.
        waitFor(() -> flow.findViewById(R.id.lv_des) != null
                && ((android.widget.ListView) flow.findViewById(R.id.lv_des)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The delete button lies below the list and must be reachable by scrolling.
        assertTrue("the delete button stands below its list", AppBackend.scrolledOntoScreen(flow.findViewById(R.id.btn_next)));
        flow.findViewById(R.id.btn_next).performClick();
        String label = flow.getString(text);
        // Waits until the latest dialog shows the button's label, then returns that button's view.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && withText(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), label) != null);
        return withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    /** On a phone turned on its side the code page's "收不到验证码？" had no height under the code boxes: it scrolls up whole. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+land")
    public void codePage_onAPhoneOnItsSide_itsNoCodeLinkScrollsIntoReach() throws Exception {
        typePhone("13900139018");
        waitFor(() -> screen() instanceof VerifyCodeFragemnt);
        // notMyInfoView is the code page's no-code link; in landscape it must be reachable by
        // scrolling.
        assertTrue(AppBackend.scrolledOntoScreen(((VerifyCodeFragemnt) screen()).notMyInfoView));
    }

    /** On a phone turned on its side the delete page's button, past the screen's end under its texts with no scrolling parent, scrolls up. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+land")
    public void deleteAccount_onAPhoneOnItsSide_itsButtonScrollsIntoReach() throws Exception {
        signInByCode("13900139017");
        AccountAndSecurity account = Robolectric.buildActivity(AccountAndSecurity.class).setup().get();
        // Returns only if the dialog's delete button is found, which needs the page's button to
        // have been reached and tapped.
        assertTrue(deleteDialogButton(account, R.string.login_unify_str_dialog_delete_btn) != null);
    }

    @Test
    public void deleteAccount_confirmedWithTheCodeSignsOut() throws Exception {
        String cell = "13900139005";
        signInByCode(cell);
        // A one-element array lets the lambda set the flag.
        boolean[] loggedOut = {false};
        com.didi.unifylogin.listener.LoginListeners.r_2 logout = () -> loggedOut[0] = true;
        // Registered on the shared login manager, so the finally block removes it even when an
        // assertion fails.
        LoginManager.getInstance().addLogoutListener(logout);
        try {
            AccountAndSecurity account = Robolectric.buildActivity(AccountAndSecurity.class).setup().get();
            deleteDialogButton(account, R.string.login_unify_str_dialog_delete_btn).performClick();
            CancelActivity flow = deletePage;
            // Confirming in the dialog leads to a code page on the delete page; the code sent to
            // the account's number completes the deletion.
            typeSentCode(flow, cell);
            // Both the delete page and the account screen close.
            waitFor(() -> flow.isFinishing() && account.isFinishing());
            assertFalse(LoginManager.getInstance().isLoggedIn());
            // The app's copy of the account is cleared to empty strings.
            assertEquals("the app's copy of the account is cleared", "", UserSessionUtil.getToken());
            assertEquals("", UserSessionUtil.getPhone());
            // The last event heard is a logout.
            assertEquals("the logout event", Boolean.FALSE, signInEvents.get(signInEvents.size() - 1));
            assertTrue("the row's result listener logs out: the app's logout listeners hear it", loggedOut[0]);
        } finally {
            LoginManager.getInstance().removeLogoutListener(logout);
        }
    }

    @Test
    public void deleteAccount_cancelledInTheDialogThenLeft_keepsTheAccount() throws Exception {
        signInByCode("13900139015");
        AccountAndSecurity account = Robolectric.buildActivity(AccountAndSecurity.class).setup().get();
        // Cancel in the dialog keeps the delete page on CancelFragment, with no code page.
        deleteDialogButton(account, R.string.login_unify_str_cancel_btn).performClick();
        CancelActivity flow = deletePage;
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no code is asked for", top(flow) instanceof CancelFragment);

        // Leaving the delete page closes only that page; the account screen and the sign-in
        // remain.
        flow.onBackPressed();
        assertTrue(flow.isFinishing());
        assertFalse(account.isFinishing());
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void setEmail_theAddressThenTheCodeSentToThePhone() throws Exception {
        setEmail("13900139006", "me@example.com");
        // the email page opened again says since when the address stands
        LoginManager.getLoginAction().goToSetEmail(RuntimeEnvironment.getApplication(), null);
        com.didi.unifylogin.entrance.SetEmailActivity again = Robolectric.buildActivity(com.didi.unifylogin.entrance.SetEmailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // ll_operate becomes visible once the status has come back.
        waitFor(() -> again.findViewById(R.id.ll_operate).getVisibility() == View.VISIBLE);
        assertFalse("the status came: no retry", again.findViewById(R.id.btn_error_retry).isShown());
        // The text ends with today's date as yyyy-MM-dd, because the address was set in this same
        // test.
        assertEquals("邮箱已激活 " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                ((TextView) again.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void setEmail_anAddressWithoutAtIsRefusedOnThePage() throws Exception {
        com.didi.unifylogin.entrance.SetEmailActivity flow = openNewEmailPage("13900139010");
        ((EditText) flow.findViewById(R.id.et_email)).setText("me.example.com");
        flow.findViewById(R.id.btn_next).performClick();
        // The page refuses the address itself, so the toast is there at once, without waiting.
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        waitFor(CallsInFlight::none); // a call sent all the same has its answer
        // No code was sent to the account's number for the refused address.
        assertTrue("no code is sent", LoginRoutes.codeSentTo("13900139010") == null);
        // The new-address page stays on top.
        assertTrue(top(flow) instanceof InputNewEmailFragment);
    }

    /** Signs in by code and opens the set-email flow on to its new-address page. */
    com.didi.unifylogin.entrance.SetEmailActivity openNewEmailPage(String cell) throws InterruptedException {
        signInByCode(cell);
        // Starts the set-email flow through the login action and builds it from its started
        // intent.
        LoginManager.getLoginAction().goToSetEmail(RuntimeEnvironment.getApplication(), null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.didi.unifylogin.entrance.SetEmailActivity flow =
                Robolectric.buildActivity(com.didi.unifylogin.entrance.SetEmailActivity.class, started).setup().get();
        // The prompt page's button is tapped only once ll_operate is visible.
        waitFor(() -> top(flow) instanceof PreSetEmailFragment && flow.findViewById(R.id.ll_operate).getVisibility() == View.VISIBLE);
        flow.findViewById(R.id.btn_next).performClick();
        waitFor(() -> top(flow) instanceof InputNewEmailFragment);
        return flow;
    }

    /** Signs in by code and sets the account's email through the set-email flow. */
    void setEmail(String cell, String email) throws InterruptedException {
        com.didi.unifylogin.entrance.SetEmailActivity flow = openNewEmailPage(cell);
        ((EditText) flow.findViewById(R.id.et_email)).setText(email);
        // The address is sent, then the code that went to the account's phone confirms it.
        flow.findViewById(R.id.btn_next).performClick();
        typeSentCode(flow, cell);
        // Done once the login store holds the new address.
        waitFor(() -> email.equals(LoginStore.getInstance().getEmail()));
    }

    @Test
    public void setPassword_theConfirmWaitsForLettersWithDigitsOfAnAllowedLength() throws Exception {
        signInByCode("13900139008");
        AccountAndSecurity account = Robolectric.buildActivity(AccountAndSecurity.class).setup().get();
        account.findViewById(R.id.ll_modify_password).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The account has no password yet, so the flow opens SetPwdFragment, the set page rather
        // than the change page.
        SetPwdActivity flow = Robolectric.buildActivity(SetPwdActivity.class, started).setup().get();
        waitFor(() -> top(flow) instanceof SetPwdFragment);
        // the page scrolls: the password's rule, below its field, comes onto the screen
        assertTrue(AppBackend.scrolledOntoScreen(flow.findViewById(R.id.tv_valid)));
        EditText password = flow.findViewById(R.id.et_unify_login_set_password);
        View confirm = flow.findViewById(R.id.login_unify_set_password_confirm);
        // Every typed value must have letters and digits together, no spaces, and an allowed
        // length. "abc12" is too short and "abcdefgh123456789", 17 characters, is too long.
        password.setText("12345678");
        assertFalse("digits alone", confirm.isEnabled());
        password.setText("abcdefgh");
        assertFalse("letters alone", confirm.isEnabled());
        password.setText("abc12");
        assertFalse("too short", confirm.isEnabled());
        password.setText("abcdefgh123456789");
        assertFalse("longer than 16", confirm.isEnabled());
        password.setText("abc 1234");
        assertFalse("a space", confirm.isEnabled());
        password.setText("secret12");
        // "secret12", eight letters and digits, is the first value that enables confirm.
        assertTrue(confirm.isEnabled());
    }

    @Test
    public void setPassword_theSubtitleNamesTheAccountsNumber() throws Exception {
        signInByCode("13900139008");
        Robolectric.buildActivity(AccountAndSecurity.class).setup().get().findViewById(R.id.ll_modify_password).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SetPwdActivity flow = Robolectric.buildActivity(SetPwdActivity.class, started).setup().get();
        waitFor(() -> top(flow) instanceof SetPwdFragment);
        // The subtitle shows the account's number in the grouped layout: 13900139008 becomes 139
        // 0013 9008.
        assertEquals("为139 0013 9008设置密码",
                ((TextView) flow.findViewById(R.id.tv_sub_title)).getText().toString());
    }

    /** The sign-in screen's problems, number no longer in use, no code: the number typed there is confirmed. */
    static OneLoginActivity confirmTheNumberToRetrieve(String cell) throws InterruptedException {
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        // The path runs from the problem link, to the number-not-in-use row, to the not-got
        // button, to the confirm-phone page, where the number is typed and sent.
        activity.findViewById(R.id.txt_login_with_problem).performClick();
        waitFor(() -> top(activity) instanceof LoginWithProblemFragment);
        activity.findViewById(R.id.login_problem_no_use).performClick();
        waitFor(() -> top(activity) instanceof PreRetrieveFragment);
        activity.findViewById(R.id.btn_not_get).performClick();
        waitFor(() -> top(activity) instanceof ConfirmPhoneFragment);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(cell);
        activity.findViewById(R.id.btn_next).performClick();
        // Returns without waiting; the caller waits for the answer it expects.
        return activity;
    }

    @Test
    public void retrievePhone_aNumberWithNoAccountIsNotFound_anAccountSignedOutMovesToANewNumberAfterItsCode() throws Exception {
        // A number with no account is answered with the not-found dialog, found by its title.
        OneLoginActivity activity = confirmTheNumberToRetrieve("13900139099");
        String title = activity.getString(R.string.login_unify_verify_dialog_not_find_account_title);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && withText(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), title) != null);

        signInByCode("13900139098");
        setPasswordOnTheAccountScreen("secret12");
        // A full logout through the login manager, not only a local clear.
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        // the stand-in knew a number signed in by code only while its ticket was live: "未找到账号"
        OneLoginActivity retrieve = confirmTheNumberToRetrieve("13900139098");
        // A number with an account and a password is confirmed, and the flow moves on to the
        // new-number page.
        waitFor(() -> top(retrieve) instanceof NewPhoneFragment);
        // signed out, the new number's code (a wrong one refused) moves the confirmed number's account there
        ((EditText) retrieve.findViewById(R.id.et_phone)).setText("13900139097");
        retrieve.findViewById(R.id.btn_next).performClick();
        typeWrongCode(retrieve, "13900139097");
        // The wrong code shows the inline error first.
        waitFor(() -> retrieve.findViewById(R.id.tv_code_error).isShown());
        typeSentCode(retrieve, "13900139097");
        // The right code moves the account and returns the flow to the phone page.
        waitFor(() -> top(retrieve) instanceof InputPhoneFragment);

        // the old number is no longer the account's (no password screen); the new one signs in with its password
        typePhone("13900139098");
        // The old number now opens the code page, because it no longer has the account or its
        // password.
        waitFor(() -> screen() instanceof VerifyCodeFragemnt);
        OneLoginActivity signIn = typePhone("13900139097");
        // The new number opens the password page, and the old password signs in there.
        waitFor(() -> screen() instanceof LoginPasswordFragment);
        ((EditText) signIn.findViewById(R.id.et_unify_login_input_password)).setText("secret12");
        signIn.findViewById(R.id.btn_unify_login_confirm_password).performClick();
        waitFor(() -> LoginManager.getInstance().isLoggedIn() && signIn.isFinishing());
        assertEquals("13900139097", LoginManager.getInstance().getPhone());
    }

    @Test
    public void changePassword_theOldOneFirst() throws Exception {
        String cell = "13900139012";
        signInByCode(cell);
        // With a password set, the password row opens ResetPwdFragment, which asks for the old
        // password.
        setPasswordOnTheAccountScreen("secret12");
        AccountAndSecurity account = Robolectric.buildActivity(AccountAndSecurity.class).setup().get();
        account.findViewById(R.id.ll_modify_password).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SetPwdActivity flow = Robolectric.buildActivity(SetPwdActivity.class, started).setup().get();
        waitFor(() -> top(flow) instanceof ResetPwdFragment);
        // the page scrolls: the new password's show toggle, below the page's fields, comes onto the screen
        assertTrue(AppBackend.scrolledOntoScreen(flow.findViewById(R.id.iv_new_pwd_mode)));
        ((EditText) flow.findViewById(R.id.et_old_pwd)).setText("secret99");
        ((EditText) flow.findViewById(R.id.et_new_pwd)).setText("secret56");
        flow.findViewById(R.id.btn_next).performClick();
        // A wrong old password shows its toast.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) flow.findViewById(R.id.et_old_pwd)).setText("secret12");
        ((EditText) flow.findViewById(R.id.et_new_pwd)).setText("secret56");
        flow.findViewById(R.id.btn_next).performClick();
        // the page shows nothing on success: its answer came once no call is on its way
        waitFor(CallsInFlight::none);
        // Signs out locally, so the password screen checks the new password.
        LoginStore.getInstance().clearUserInfo();
        OneLoginActivity activity = typePhone(cell);
        waitFor(() -> screen() instanceof LoginPasswordFragment);
        ((EditText) activity.findViewById(R.id.et_unify_login_input_password)).setText("secret56");
        // The new password, secret56, signs in.
        activity.findViewById(R.id.btn_unify_login_confirm_password).performClick();
        waitFor(() -> LoginManager.getInstance().isLoggedIn() && activity.isFinishing());
    }

    /** A listener handed to startLogin hears that sign-in only, not the next one. */
    @Test
    public void startLoginWithAListener_itHearsThatSignInOnly() throws Exception {
        java.util.List<String> heard = new java.util.ArrayList<>();
        com.didi.unifylogin.listener.LoginListeners.LoginResultListener listener =
                new com.didi.unifylogin.listener.LoginListeners.LoginResultListener() {
                    // Only onSuccess is overridden; each call adds the token it was given.
                    @Override
                    public void onSuccess(android.app.Activity activity, String token) {
                        heard.add(token);
                    }
                };
        try {
            // The listener is handed in before the first sign-in only.
            LoginManager.getInstance().startLogin(listener);
            signInByCode(CELL);
            // Signs out locally, so the second signInByCode is a new sign-in.
            LoginStore.getInstance().clearUserInfo();
            signInByCode(CELL);
            // One entry means the listener heard only the first sign-in.
            assertEquals(1, heard.size());
        } finally {
            // Removed from the shared registry even on failure, so it cannot hear another test's
            // sign-ins.
            app.login.listener.LoginListenerRegistry.removeLoginResultListener(listener);
        }
    }

    /** A country without a sort key leaves the others' sections in order. */
    @Test
    public void countryList_aCountryWithoutASortKey_theSectionsStayInOrder() {
        com.didi.unifylogin.country.CountryManager countries = com.didi.unifylogin.country.CountryManager.getInstance();
        // A copy of the shared list, put back in the finally block.
        java.util.List<com.didi.unifylogin.base.net.pojo.response.CountryListResponse.CountryRule> before =
                new java.util.ArrayList<>(countries.getCountryList());
        java.util.List<com.didi.unifylogin.base.net.pojo.response.CountryListResponse.CountryRule> list = new java.util.ArrayList<>();
        // Three countries; the middle one's sort key is empty.
        for (String[] country : new String[][] {{"新加坡", "S"}, {"其他", ""}, {"中国香港", "H"}}) {
            com.didi.unifylogin.base.net.pojo.response.CountryListResponse.CountryRule rule =
                    new com.didi.unifylogin.base.net.pojo.response.CountryListResponse.CountryRule();
            rule.name = country[0];
            rule.sort_key = country[1];
            list.add(rule);
        }
        try {
            // The rules are set on the shared manager; groupBySection then reads them from there.
            countries.setCountryList(list);
            java.util.List<String> letters = new java.util.ArrayList<>();
            for (login.country.CountrySection section : login.country.CountryListUtils.groupBySection(null)) {
                letters.add(section.letter);
            }
            // The empty key adds no section, and the rest come in letter order: H before S, though
            // S was listed first.
            assertEquals(java.util.List.of("H", "S"), letters);
        } finally {
            // Restores the list so later tests see the countries from before.
            countries.setCountryList(before);
        }
    }
}
