/*
 * Opens the settings screen by the same route the mine page uses, with StandInServer as the
 * backend. Each test points the "garvilix.backend" property at the server and runs the global init
 * and LoginManager init; teardown closes screens, clears the user info kept in both LoginStore and
 * UserSessionUtil, and stops the server. signIn walks the sign-in screens with a fixed number and
 * the code the backend sent. openSettings routes to settings, polls for the started intent, and
 * opens SettingActivity with it. Together they check landscape scrolling, sign-out and both
 * feedback paths.
 */
package com.garmetro.garvilix.app.settings;

import com.garmetro.garvilix.AppBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.view.SignInScreensTest;
import com.didichuxing.omega.sdk.feedback.FeedbackWebActivity;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import app.global.UserSessionUtil;
import app.login.store.LoginStore;
import app.scheme2.SchemeDispatcher;
import backend.StandInServer;
import login.api.LoginManager;

/** The settings screen, opened as the mine page opens it: logout and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The number typed on the sign-in screen; typeSentCode looks up the code sent for this same
     * number.
     */
    private static final String CELL = "13800138021";
    private Application app;
    /**
     * Kept so the feedback test can check that the page's address begins with this backend.
     */
    private String backend;

    @Before
    public void setUp() throws IOException {
        backend = StandInServer.start(0);
        System.setProperty("garvilix.backend", backend);
        app = RuntimeEnvironment.getApplication();
        new CFGlobalApplicationInitDelegate().onCreate(app, null);
        // isLoggedIn in the tests reads this manager, so it is set up for the application first.
        LoginManager.getInstance().init(app);
    }

    @After
    public void tearDown() {
        AppBackend.closeScreens();
        // Both user stores are cleared so the next test starts signed out.
        LoginStore.getInstance().clearUserInfo();
        UserSessionUtil.clearUserInfo();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    /** Signs in through the sign-in screens with the code the backend sends. */
    private void signIn() throws InterruptedException {
        OneLoginActivity flow = AppBackend.open(OneLoginActivity.class, null).get();
        ((EditText) flow.findViewById(R.id.et_phone)).setText(CELL);
        flow.findViewById(R.id.btn_next).performClick();
        // Types the code the backend sent for CELL into the flow's code screen.
        SignInScreensTest.typeSentCode(flow, CELL);
        // The flow finishes once the sign-in succeeds; only then is the login state checked.
        SignInScreensTest.waitFor(flow::isFinishing);
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    /** The mine page's settings button (the route, after sign-in where asked), answered by SettingActivity. */
    private SettingActivity openSettings(boolean needLogin) throws InterruptedException {
        // With needLogin true, the route may ask for a sign-in first. The tests pass true only
        // after signIn, so the route goes straight to settings.
        SchemeDispatcher.routeUrlWithParams("/personal/main/settings", needLogin, null);
        AtomicReference<Intent> opened = new AtomicReference<>();
        // The route can start its screen after other work, so the main looper is run and the
        // started intent checked up to 1000 times, 10 ms apart.
        for (int i = 0; i < 1000 && opened.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            opened.set(shadowOf(app).getNextStartedActivity());
            Thread.sleep(10);
        }
        assertNotNull("the settings route opened nothing", opened.get());
        assertEquals(SettingActivity.class.getName(), opened.get().getComponent().getClassName());
        // Opens the screen with the routed intent, so it gets the same extras the route gave it.
        return AppBackend.open(SettingActivity.class, opened.get()).get();
    }

    /** On a phone turned on its side the rows below the screen's end scroll up (the last two were past it, out of reach). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+land")
    public void onAPhoneOnItsSideTheLastRowsScrollIntoReach() throws Exception {
        SettingActivity settings = openSettings(false);
        // In landscape the last rows lie below the screen's end; both must scroll into view.
        assertTrue(AppBackend.scrolledOntoScreen(settings.findViewById(R.id.module_setting_image)));
        assertTrue(AppBackend.scrolledOntoScreen(settings.findViewById(R.id.module_login_out)));
    }

    /** 退出登录 signs out; 修改密码 does not. */
    @Test
    public void logoutFromSettingsSignsOut() throws Exception {
        signIn();
        SettingActivity settings = openSettings(true);
        // Modify password is tapped first to show that it leaves the user signed in.
        settings.findViewById(R.id.module_modify_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("修改密码 signed out", LoginManager.getInstance().isLoggedIn());
        settings.findViewById(R.id.module_login_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void feedbackOfASignedInUserOpensTheFeedbackPageOnTheBackend() throws Exception {
        signIn();
        SettingActivity settings = openSettings(true);
        settings.findViewById(R.id.module_feedback).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull("feedback opened nothing", page);
        assertEquals(FeedbackWebActivity.class.getName(), page.getComponent().getClassName());
        // The feedback address is built on the configured backend under its /static/ path.
        assertTrue(page.getStringExtra("feedback_url").startsWith(backend + "/static/"));
    }

    @Test
    public void feedbackOfASignedOutUserOpensTheSignInAndThenTheFeedbackPage() throws Exception {
        // No sign-in happens before this test, so the user is signed out.
        SettingActivity settings = openSettings(false);
        settings.findViewById(R.id.module_feedback).performClick();
        // it opened nothing: the user had to find a sign-in elsewhere
        Intent signIn = shadowOf(app).getNextStartedActivity();
        // For a signed-out user, feedback first starts the sign-in screen.
        assertNotNull("feedback opened no sign-in", signIn);
        assertEquals(OneLoginActivity.class.getName(), signIn.getComponent().getClassName());

        // Completing the sign-in is what opens the feedback page, without another tap.
        signIn();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull("feedback did not open after the sign-in", page);
        assertEquals(FeedbackWebActivity.class.getName(), page.getComponent().getClassName());
        // The page opens at its add-feedback view.
        assertTrue(page.getStringExtra("feedback_url").endsWith("#/AddFeedback"));
        // the listener was for one sign-in only: signed out on the settings and in again, nothing opens
        settings.findViewById(R.id.module_login_out).performClick();
        // Lets the sign-out's posted work run before draining what it opened.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every intent the sign-out started, so the check below sees only what the next
        // sign-in opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the sign-out opened
        }
        signIn();
        // A second sign-in opens nothing, so the feedback listener acted on one sign-in only.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
