/*
 * Drives password sign-in through a shared SignInScreensTest, whose setUp and tearDown wrap each
 * test as a rule so the screens and backend are ready. Three wrong passwords make the server
 * demand the picture check, and the test waits until CaptchaFragment holds a bitmap. It then shows
 * that tapping the picture empties a typed code and that a wrong code brings an error toast and is
 * cleared. Finally the right code, read from LoginRoutes, returns to the password screen, where
 * the right password signs in and closes the activity.
 */
package com.didi.unifylogin.view;

import static com.didi.unifylogin.view.SignInScreensTest.typeCode;
import static com.didi.unifylogin.view.SignInScreensTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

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

import backend.LoginRoutes;
import login.api.LoginManager;

/** The picture check the server asks for at password sign-in (41002): its picture, its code, then the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaTest {
    final SignInScreensTest signIn = new SignInScreensTest();

    @Rule
    public final ExternalResource screens = AppBackend.around(signIn::setUp, signIn::tearDown);

    @Test
    public void passwordSignIn_asksThePictureCheck_aNewPictureClearsTheCode_itsCodeSignsIn() throws Exception {
        String cell = "13900139080";
        OneLoginActivity activity = signIn.passwordScreenOf(cell, "secret12");
        // After each of the first two tries, the test waits for the password field to be emptied,
        // which marks a refused try. The third try leads to the picture check instead.
        for (int i = 1; i <= 3; i++) {
            typePassword(activity, "wrong" + i);
            if (i < 3) waitFor(() -> password(activity).getText().length() == 0);
        }
        waitFor(() -> signIn.screen() instanceof CaptchaFragment
                && ((CaptchaFragment) signIn.screen()).captchaImage.captchaBitmap != null);
        CaptchaFragment captcha = (CaptchaFragment) signIn.screen();
        assertFalse(LoginManager.getInstance().isLoggedIn());

        // One typed digit makes the code non-empty, so the later empty code proves that the
        // refresh cleared it.
        captcha.captchaView.getCell(0).setText("1");
        captcha.captchaImage.performClick();
        waitFor(() -> captcha.captchaView.getCode().isEmpty());

        String code = LoginRoutes.captchaShownTo(cell);
        // The wrong code must differ from the real one: 000000, unless that is the real code, in
        // which case 111111.
        typeCode(activity, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals("the wrong code is cleared", code, captcha.captchaView.getCode());

        typeCode(activity, code);
        // The password sent along with the right code is the last wrong one, so the page comes
        // back with the field empty and no session.
        waitFor(() -> signIn.screen() instanceof LoginPasswordFragment && password(activity).getText().length() == 0);
        assertFalse("the wrong password sent again is refused", LoginManager.getInstance().isLoggedIn());
        typePassword(activity, "secret12");
        waitFor(() -> LoginManager.getInstance().isLoggedIn() && activity.isFinishing());
    }

    static EditText password(OneLoginActivity activity) {
        return activity.findViewById(R.id.et_unify_login_input_password);
    }

    /**
     * Sets the text and clicks confirm directly; callers wait for the outcome themselves.
     */
    static void typePassword(OneLoginActivity activity, String text) {
        password(activity).setText(text);
        activity.findViewById(R.id.btn_unify_login_confirm_password).performClick();
    }
}
