package com.didi.unifylogin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.unifylogin.entrance.ThirdPartySetActivity;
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

import backend.StandInServer;
import login.api.LoginManager;

/** The third-party accounts screen: a channel whose app is missing can't give a token; with the app, it binds. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySetTest {
    final SignInScreensTest signIn = new SignInScreensTest();

    @Before
    public void setUp() throws IOException {
        signIn.setUp();
    }

    @After
    public void tearDown() {
        signIn.tearDown();
    }

    static String rowState(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_third_state)).getText().toString();
    }

    @Test
    public void bindChannel_withoutItsAppTheTokenErrorShows_withItTheAccountIsBound() throws Exception {
        signIn.signInByCode("13900139020");
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getLoginAction().goToThirdPartySet(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        ThirdPartySetActivity flow = Robolectric.buildActivity(ThirdPartySetActivity.class, started).setup().get();
        ListView list = flow.findViewById(R.id.lv_third_party_list);
        SignInScreensTest.waitFor(() -> list.getAdapter() != null && list.getCount() == 1);
        String unbound = app.getString(R.string.login_unify_third_party_unBind);
        assertEquals(unbound, rowState(list));

        list.performItemClick(null, 0, 0);
        SignInScreensTest.waitFor(() -> app.getString(R.string.login_unify_third_party_get_token_error)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unbound, rowState(list));

        PackageInfo other = new PackageInfo();
        other.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(other);
        ShadowToast.reset();
        list.performItemClick(null, 0, 0);
        SignInScreensTest.waitFor(() -> app.getString(R.string.login_unify_third_party_bind).equals(rowState(list)));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
