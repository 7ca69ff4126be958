/*
 * Tests the carrier one-key sign-in. The phone.number property is set before OneLoginActivity is
 * built and acts as the SIM's number. With it, the flow opens on OneKeyLoginFragment showing the
 * number masked, and its button signs that account in. Without it, requestOneKeyPhone ends in the
 * token-error toast and the phone page stays on top. The third test puts the flow's presenter
 * straight into the one-key bind state, then checks the bind page's texts and scene, and checks
 * that both of its ways lead to the bind-phone page. tearDown clears phone.number so later tests
 * start without a SIM number.
 */
package com.didi.unifylogin.view;

import static com.didi.unifylogin.view.SignInScreensTest.top;
import static com.didi.unifylogin.view.SignInScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.utils.LoginState;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.login.flow.LoginPresenter;
import app.login.onekey.OneKeyManager;
import app.login.store.LoginStore;
import backend.StandInServer;
import login.api.LoginManager;
import login.view.contract.PageView;

/**
 * One-key sign-in through the carrier: with the SIM's number (phone.number) the sign-in opens on it
 * and signs its account in; without one the carrier stand-in answers "not available".
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeySignInTest {

    @Before
    public void setUp() throws IOException {
        // The server's address is set before init, as in the other sign-in tests, so the sign-in
        // calls go to it.
        System.setProperty("garvilix.backend", StandInServer.start(0));
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty("phone.number");
        LoginStore.getInstance().clearUserInfo();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void theSimsNumber_theSignInOpensOnItMasked_andItsButtonSignsItsAccountIn() throws Exception {
        // Set before the activity is built, so the flow sees a SIM number when it opens.
        System.setProperty("phone.number", "13900139000");
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        waitFor(() -> top(activity) instanceof OneKeyLoginFragment);
        OneKeyLoginFragment page = (OneKeyLoginFragment) top(activity);
        // The masked form keeps the first three and last four digits around four stars:
        // 13900139000 becomes 139****9000.
        assertEquals("139****9000", page.phoneText.getText().toString());
        page.nextButton.performClick();
        // The one-key button's sign-in ends with the account signed in and the login activity
        // closing.
        waitFor(() -> LoginManager.getInstance().isLoggedIn() && activity.isFinishing());
        assertEquals("13900139000", LoginManager.getInstance().getPhone());
    }

    @Test
    public void askingTheCarrierForTheNumber_showsItIsNotAvailable() throws Exception {
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        // Called directly with the top page as the PageView. phone.number is unset in this test,
        // so the carrier has no number to give.
        OneKeyManager.requestOneKeyPhone((PageView) top(activity), activity);
        String error = activity.getString(R.string.login_unify_onekey_get_token_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // An exact class comparison: a subclass of InputPhoneFragment on top would fail it.
        assertEquals(InputPhoneFragment.class, top(activity).getClass());
    }

    /**
     * The one-key bind screen, which a third-party sign-in's answer 41011 with mini_bind opens while the
     * carrier holds a number (the carrier stand-in holds none, so the flow's own state change opens it
     * here): it binds the carrier's number in the bind scene; the carrier's "not available" falls back to
     * the bind-phone screen, and so does "another number".
     */
    @Test
    public void oneKeyBind_offersTheCarriersNumber_itsNotAvailableAndAnotherNumberGoToTheBindPhoneScreen() throws Exception {
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        ((LoginPresenter) ((AbsLoginBaseFragment<?>) top(activity)).presenter).changeState(LoginState.STATE_THIRD_ONE_KEY_BIND);
        waitFor(() -> top(activity) instanceof OneKeyBindFragment);
        OneKeyBindFragment bind = (OneKeyBindFragment) top(activity);
        assertTrue(AppBackend.withText(bind.getView(), activity.getString(R.string.login_unify_one_key_bind_title)).isShown());
        assertEquals(activity.getString(R.string.login_unify_one_key_bind_btn_text), bind.nextButton.getText().toString());
        assertEquals(activity.getString(R.string.login_unify_one_key_bind_other_phone), bind.otherPhoneWayText.getText().toString());
        // The problem link is hidden on the bind page.
        assertFalse(bind.problemText.isShown());
        // The bind page works in the third-party one-key bind scene.
        assertEquals(LoginScene.SCENE_THIRD_ONE_BIND_LOGIN, bind.messenger.getScene());

        // With no carrier number available, the bind button falls back to the third-party
        // bind-phone page.
        bind.nextButton.performClick();
        waitFor(() -> top(activity) instanceof ThirdPartyPhoneFragment);
        // Back returns to the bind page, so its second way can be tried from the same state.
        activity.onBackPressed();
        waitFor(() -> top(activity) instanceof OneKeyBindFragment);
        ((OneKeyBindFragment) top(activity)).otherPhoneWayText.performClick();
        // The other-number link also lands on the bind-phone page.
        waitFor(() -> top(activity) instanceof ThirdPartyPhoneFragment);
    }
}
