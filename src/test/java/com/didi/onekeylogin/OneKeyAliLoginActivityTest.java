package com.didi.onekeylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.didi.thirdpartylogin.base.LoginCallback;
import com.didi.thirdpartylogin.base.onekey.OneKeyLoginViewBase;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.thirdparty.OneKeyLoginManager;
import login.api.LoginManager;

/** The carrier's one-key sign-in screen: without the carrier the sign-in fails on the screen; with it, the token goes to the caller. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyAliLoginActivityTest {
    final StringBuilder answers = new StringBuilder();

    final LoginCallback callback = new LoginCallback() {
        @Override
        public void onSuccess(String token, String extraInfo) {
            answers.append("token ").append(token).append(' ').append(extraInfo);
        }

        @Override
        public void onFailure(Exception e) {
            answers.append("failure");
        }

        @Override
        public void onCancel() {
            answers.append("cancel");
        }
    };

    @Before
    public void setUp() {
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        PhoneNumberAuthHelper.setCarrierToken(null);
    }

    OneKeyAliLoginActivity open() {
        OneKeyAliLoginActivity.setAuthHelper(PhoneNumberAuthHelper.getInstance(RuntimeEnvironment.getApplication()));
        OneKeyAliLoginActivity.setLoginCallback(callback);
        return Robolectric.buildActivity(OneKeyAliLoginActivity.class).setup().get();
    }

    static void tapSignIn(OneKeyAliLoginActivity activity) {
        OneKeyLoginViewBase view = OneKeyLoginManager.getInstance().getLoginView();
        assertTrue(activity.contentLayout.indexOfChild(view) >= 0);
        view.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signIn_withoutTheCarrierFailsOnTheScreen_withItTheTokenGoesToTheCaller() {
        OneKeyAliLoginActivity activity = open();
        tapSignIn(activity);
        OneKeyLoginViewBase view = OneKeyLoginManager.getInstance().getLoginView();
        TextView failed = (TextView) view.getChildAt(2);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertFalse(activity.isFinishing());
        assertEquals("", answers.toString());

        PhoneNumberAuthHelper.setCarrierToken("carrier-token-1");
        tapSignIn(activity);
        assertTrue(activity.isFinishing());
        assertEquals("token carrier-token-1 oneKeyCL", answers.toString());
    }

    @Test
    public void back_cancelsTheSignInAndClosesTheScreen() {
        OneKeyAliLoginActivity activity = open();
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals("cancel", answers.toString());
    }
}
