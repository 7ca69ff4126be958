package com.didi.unifylogin.view;

import static com.didi.unifylogin.view.SignInScreensTest.top;
import static com.didi.unifylogin.view.SignInScreensTest.typeCode;
import static com.didi.unifylogin.view.SignInScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.CallsInFlight;
import com.garmetro.garvilix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import login.api.LoginManager;

/** A number more than one account signed in with: its code sign-in asks whose account the person's is. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = CallsInFlight.class)
public class MultiIdentityTest {
    final SignInScreensTest signIn = new SignInScreensTest();

    @Rule
    public final ExternalResource screens = AppBackend.around(signIn::setUp, signIn::tearDown);

    /**
     * The account of a number moves to another number, someone signs up with the number: its next code
     * sign-in opens the identity check. Wrong digits leave two tries and offer "not me" (its dialog:
     * cancel or customer service); the last six digits of the moved account's number sign that account in.
     */
    @Test
    public void aNumberTwoAccountsSignedInWith_asksWhoseItIs_theDigitsOfOnesNumberSignItIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String cell = "13900139050";
        String moved = "13900139051";
        signIn.signInByCode(cell);
        waitFor(SignInScreensTest.changePhoneTo(moved)::isFinishing);
        ThirdPartySetTest.signOut(app);
        signIn.signInByCode(cell);
        ThirdPartySetTest.signOut(app);

        OneLoginActivity flow = signIn.typePhoneAndCode(cell);
        waitFor(() -> top(flow) instanceof MultiIdentityFragment);
        String subtitle = String.format(app.getString(R.string.login_unify_login_authentication_subtitle), cell);
        assertTrue(AppBackend.withText(flow.getWindow().getDecorView(), subtitle).isShown());

        typeCode(flow, "000000");
        TextView tries = flow.findViewById(R.id.btn_next);
        String twoLeft = String.format(app.getString(R.string.login_unify_login_verification_failed), 2);
        waitFor(() -> tries.isShown() && twoLeft.contentEquals(tries.getText()));

        flow.findViewById(R.id.tv_not_receive_code).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog notMe = ShadowDialog.getLatestDialog();
        assertTrue(notMe.findViewById(R.id.contact_customer_service).isShown());
        notMe.findViewById(R.id.dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        typeCode(flow, moved.substring(moved.length() - 6));
        waitFor(() -> LoginManager.getInstance().isLoggedIn() && flow.isFinishing());
        assertEquals(moved, LoginManager.getInstance().getPhone());
    }
}
