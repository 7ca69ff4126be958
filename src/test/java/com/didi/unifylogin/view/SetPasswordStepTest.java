/*
 * Checks the set-password step that a code sign-in can require. LoginRoutes.askPassword marks the
 * number before it signs in, and the flow shows PreSetPwdFragment, whose button opens
 * SetPwdFragment. The first test also checks that the password eye unmasks and masks again and
 * logs its tap. The password confirmed there finishes the sign-in, and after a local sign-out the
 * same number opens the password screen, where that password signs in. The second test sets an
 * invalid ticket before confirming: the server's refusal shows its toast and the screen stays.
 */
package com.didi.unifylogin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.login.state.EventTracker;
import app.login.store.LoginStore;
import backend.LoginRoutes;
import login.api.LoginManager;

import java.util.List;

/** The password step after sign-in: its prompt, then the password screen (its eye shows and masks the password); the password then signs in. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordStepTest {
    final SignInScreensTest signIn = new SignInScreensTest();

    @Rule
    public final ExternalResource screens = AppBackend.around(signIn::setUp, signIn::tearDown);

    @Test
    public void passwordStep_thePromptLeadsToThePasswordScreen_andThePasswordSignsInNextTime() throws Exception {
        String cell = "13900139040";
        // Must run before the sign-in, so the sign-in's answer leads to the password prompt.
        LoginRoutes.askPassword(cell);
        OneLoginActivity activity = signIn.typePhoneAndCode(cell);
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof PreSetPwdFragment);
        // The number is masked to its first three and last three digits around five stars:
        // 13900139040 gives 139*****040.
        assertEquals("为139*****040设置密码", ((TextView) activity.findViewById(R.id.tv_sub_title)).getText().toString());

        activity.findViewById(R.id.btn_next).performClick();
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof SetPwdFragment);
        EditText password = activity.findViewById(R.id.et_unify_login_set_password);
        password.setText("secret78");
        // the eye shows the masked password at its first tap, and masks it again at its next
        activity.findViewById(R.id.iv_unify_login_password_mode).performClick();
        // No transformation method means the password is shown as typed.
        assertNull(password.getTransformationMethod());
        List<ShadowLog.LogItem> track = ShadowLog.getLogsForTag(EventTracker.TAG);
        // The last EventTracker entry must be the eye's click with Actionid=sw. The assertion
        // prints the entry's text when it fails.
        assertTrue(track.get(track.size() - 1).msg, track.get(track.size() - 1).msg.matches("pub_paswset_eye_ck .*Actionid=sw.*"));
        activity.findViewById(R.id.iv_unify_login_password_mode).performClick();
        // The second tap puts the password mask back.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.findViewById(R.id.login_unify_set_password_confirm).performClick();
        // Confirming finishes the flow, and the account stays signed in.
        SignInScreensTest.waitFor(activity::isFinishing);
        assertTrue(LoginManager.getInstance().isLoggedIn());
        // Signs out locally, so the same number typed next opens the password screen, not the code
        // page.
        LoginStore.getInstance().clearUserInfo();

        OneLoginActivity again = signIn.typePhone(cell);
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof LoginPasswordFragment);
        ((EditText) again.findViewById(R.id.et_unify_login_input_password)).setText("secret78");
        again.findViewById(R.id.btn_unify_login_confirm_password).performClick();
        // The password set on the step signs the account in.
        SignInScreensTest.waitFor(() -> LoginManager.getInstance().isLoggedIn() && again.isFinishing());
    }

    @Test
    public void passwordStep_theServersRefusalShowsItsErrorAndTheScreenStays() throws Exception {
        String cell = "13900139041";
        LoginRoutes.askPassword(cell);
        OneLoginActivity activity = signIn.typePhoneAndCode(cell);
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof PreSetPwdFragment);
        activity.findViewById(R.id.btn_next).performClick();
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof SetPwdFragment);

        // Replaces the sign-in's ticket, so the confirm below is sent with a ticket the server
        // refuses.
        LoginStore.getInstance().setTicket("expired");
        ((EditText) activity.findViewById(R.id.et_unify_login_set_password)).setText("secret90");
        activity.findViewById(R.id.login_unify_set_password_confirm).performClick();
        // The refusal's text is shown as a toast.
        SignInScreensTest.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the set-password page stays on top and the activity stays open.
        assertTrue(signIn.screen() instanceof SetPwdFragment);
        assertTrue(!activity.isFinishing());
    }
}
