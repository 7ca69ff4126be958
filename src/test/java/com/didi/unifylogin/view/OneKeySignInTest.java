package com.didi.unifylogin.view;

import static com.didi.unifylogin.view.SignInScreensTest.top;
import static com.didi.unifylogin.view.SignInScreensTest.waitFor;
import static org.junit.Assert.assertEquals;

import com.didi.unifylogin.entrance.OneLoginActivity;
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

import app.login.onekey.OneKeyManager;
import app.login.store.LoginStore;
import backend.StandInServer;
import login.api.LoginManager;
import login.view.contract.PageView;

/** One-key sign-in through the carrier: the carrier stand-in answers "not available". */
@RunWith(RobolectricTestRunner.class)
public class OneKeySignInTest {

    @Before
    public void setUp() throws IOException {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        LoginStore.getInstance().clearUserInfo();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void askingTheCarrierForTheNumber_showsItIsNotAvailable() throws Exception {
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        OneKeyManager.requestOneKeyPhone((PageView) top(activity), activity);
        String error = activity.getString(R.string.login_unify_onekey_get_token_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(InputPhoneFragment.class, top(activity).getClass());
    }
}
