package com.didi.unifylogin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.didi.unifylogin.entrance.SetEmailActivity;
import com.didi.unifylogin.utils.LoginState;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import login.api.LoginManager;

/**
 * The account-details steps (name, email) on the set-email flow of a signed-in account: the flow
 * moves to the step's state and its screen shows the rows of that step.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoActionTest {
    final SignInScreensTest signIn = new SignInScreensTest();

    @Rule
    public final ExternalResource screens = AppBackend.around(signIn::setUp, signIn::tearDown);

    SetEmailActivity openStep(String cell, LoginState step) throws Exception {
        signIn.signInByCode(cell);
        LoginManager.getLoginAction().goToSetEmail(RuntimeEnvironment.getApplication(), null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SetEmailActivity flow = Robolectric.buildActivity(SetEmailActivity.class, started).setup().get();
        flow.transform(flow.getCurrentState(), step, null);
        SignInScreensTest.waitFor(() -> SignInScreensTest.top(flow) instanceof InfoActionFragment
                && flow.findViewById(R.id.et_email) != null);
        return flow;
    }

    @Test
    public void emailStep_onlyTheEmailRow_andAnAddressWithoutAtIsRefusedByThePage() throws Exception {
        SetEmailActivity flow = openStep("13900139050", LoginState.STATE_EMAIL_ACTION);
        assertTrue(SignInScreensTest.top(flow) instanceof EmailActionFragment);
        assertEquals(View.GONE, flow.findViewById(R.id.ll_name).getVisibility());
        assertEquals(View.GONE, flow.findViewById(R.id.ll_promo_code).getVisibility());
        assertEquals(View.GONE, flow.findViewById(R.id.tv_tip).getVisibility());

        ((EditText) flow.findViewById(R.id.et_email)).setText("me.example.com");
        flow.findViewById(R.id.btn_next).performClick();
        assertEquals("Input right email", ShadowToast.getTextOfLatestToast());
        assertTrue(SignInScreensTest.top(flow) instanceof EmailActionFragment);
    }

    @Test
    public void nameStep_theActionWaitsForBothNames_thenSendsTheRequestAndShowsTheServersAnswer() throws Exception {
        SetEmailActivity flow = openStep("13900139051", LoginState.STATE_NAME_ACTION);
        assertTrue(SignInScreensTest.top(flow) instanceof NameActionFragment);
        assertEquals(View.GONE, flow.findViewById(R.id.ll_email).getVisibility());
        View next = flow.findViewById(R.id.btn_next);
        assertFalse(next.isEnabled());
        ((EditText) flow.findViewById(R.id.et_first_name)).setText("Lin");
        assertFalse(next.isEnabled());
        ((EditText) flow.findViewById(R.id.et_last_name)).setText("Wei");
        assertTrue(next.isEnabled());

        next.performClick();
        // the first commit's set-email request carries the sign-in token and the promo shown, no
        // address: the stand-in refuses it and the page shows the server's error
        SignInScreensTest.waitFor(() -> "email invalid".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SignInScreensTest.top(flow) instanceof NameActionFragment);
    }
}
