package com.garmetro.garvilix.security;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.garmetro.garvilix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account and security screen signed out: its phone row asks to sign in first (its rows signed in: SignInScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSecurityTest {

    @Test
    public void changePhoneWhenSignedOutAsksToSignInFirst() {
        AccountAndSecurity screen = Robolectric.buildActivity(AccountAndSecurity.class).setup().get();
        screen.findViewById(R.id.ll_modify_phone).performClick();
        assertEquals(OneLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
