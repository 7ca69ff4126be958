package com.garmetro.garvilix.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.entrance.CancelActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.entrance.SetPhoneActivity;
import com.didi.unifylogin.entrance.SetPwdActivity;
import com.garmetro.garvilix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.listener.LoginListenerRegistry;
import app.login.store.LoginStore;
import login.api.LoginManager;
import sdk.router.api.Router;

/** The account and security screen, reached by its route, and where its rows lead. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSecurityTest {

    @After
    public void signOut() {
        LoginStore.getInstance().clearUserInfo();
    }

    static void signedIn() {
        BaseLoginSuccessResponse account = new BaseLoginSuccessResponse();
        account.ticket = "t1";
        account.cell = "13800138000";
        account.uid = 7;
        LoginStore.getInstance().saveLoginInfo(account);
    }

    Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void rowsOpenChangePhonePasswordAndDeleteAccount() {
        assertSame(AccountAndSecurity.class, Router.find(RuntimeEnvironment.getApplication(), "/main/account_and_security"));
        signedIn();
        AccountAndSecurity screen = Robolectric.buildActivity(AccountAndSecurity.class).setup().get();

        screen.findViewById(R.id.ll_modify_phone).performClick();
        assertEquals(SetPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(LoginListenerRegistry.getScanListener() != null);

        screen.findViewById(R.id.ll_modify_password).performClick();
        assertEquals(SetPwdActivity.class.getName(), nextStarted().getComponent().getClassName());

        screen.findViewById(R.id.ll_unregister).performClick();
        assertEquals(CancelActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(3, LoginManager.getInstance().getCancelAccountTexts().size());
    }

    @Test
    public void changePhoneWhenSignedOutAsksToSignInFirst() {
        AccountAndSecurity screen = Robolectric.buildActivity(AccountAndSecurity.class).setup().get();
        screen.findViewById(R.id.ll_modify_phone).performClick();
        assertEquals(OneLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
