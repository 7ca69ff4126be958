/*
 * Runs forgot-password for an account that has an email on file, through the shared
 * SignInScreensTest helper and its rule. The account gets an email and a password while signed in,
 * the stored user is cleared, and the phone is entered again. A code, then the email check, then a
 * new password lead to the sign-in.
 */
package com.didi.unifylogin.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.login.store.LoginStore;
import login.api.LoginManager;

/** Forgotten password of an account with an email on file: the server asks for the email first. */
@RunWith(RobolectricTestRunner.class)
public class VerifyEmailTest {
    final SignInScreensTest signIn = new SignInScreensTest();

    @Rule
    public final ExternalResource screens = AppBackend.around(signIn::setUp, signIn::tearDown);

    @Test
    public void forgetPassword_theAccountsEmailIsAskedFirst_aWrongOneIsRefused_thenANewPasswordSignsIn() throws Exception {
        // Each test file uses its own number, so accounts made elsewhere don't carry over.
        String cell = "13900139060";
        signIn.setEmail(cell, "me@example.com");
        SignInScreensTest.setPasswordOnTheAccountScreen("secret12");
        // Clearing the stored user signs the app out locally, so entering the phone leads to the
        // password screen.
        LoginStore.getInstance().clearUserInfo();

        OneLoginActivity activity = signIn.typePhone(cell);
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof LoginPasswordFragment);
        activity.findViewById(R.id.tv_unify_login_forget_password).performClick();
        // Forgot-password asks for the SMS code first. Only after the code does the email step
        // appear for this account.
        SignInScreensTest.typeSentCode(activity, cell);
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof VerifyEmailFragment);

        EditText email = activity.findViewById(R.id.et_email);
        // With the email field empty, next starts disabled.
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
        // A malformed address and a well-formed but different address each get their own toast.
        email.setText("me.example.com");
        activity.findViewById(R.id.btn_next).performClick();
        SignInScreensTest.waitFor(() -> "请输入正确的邮箱".equals(ShadowToast.getTextOfLatestToast()));
        email.setText("other@example.com");
        activity.findViewById(R.id.btn_next).performClick();
        SignInScreensTest.waitFor(() -> "邮箱与账号不符".equals(ShadowToast.getTextOfLatestToast()));
        // After both refusals the screen is still on the email check.
        assertTrue(signIn.screen() instanceof VerifyEmailFragment);

        // The matching address moves on to the new password, and the flow counts as done once
        // someone is signed in and the activity is finishing.
        email.setText("me@example.com");
        activity.findViewById(R.id.btn_next).performClick();
        SignInScreensTest.typeNewPassword(activity, "secret34");
        SignInScreensTest.waitFor(() -> LoginManager.getInstance().isLoggedIn() && activity.isFinishing());
    }
}
