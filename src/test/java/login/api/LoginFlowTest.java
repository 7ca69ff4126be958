package login.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CodeMtParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.store.LoginStore;
import backend.LoginRoutes;
import backend.StandInServer;
import com.garmetro.garvilix.AppBackend.Answer;

/** Sign-in through the app's request client and LoginApi against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    static final String CELL = "13800138000";
    Context context;
    CaptchaVerifyRequester requester;

    @Before
    public void setUp() throws IOException {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        context = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().init(context);
        requester = CaptchaVerifyRequester.getInstance(context);
    }

    @After
    public void tearDown() {
        LoginStore.getInstance().clearUserInfo();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    int scene() {
        return LoginScene.SCENE_CODE_LOGIN.getSceneNum();
    }

    SignInByCodeResponse signInByCode(String code) throws InterruptedException {
        Answer<SignInByCodeResponse> signed = new Answer<>();
        requester.request(new SignInByCodeParam(context, scene()).setCell(CELL).setCode(code), signed);
        return signed.await();
    }

    /** Sign-in by code as the code screen's callback does: the answer's login info is stored. */
    void signIn() throws InterruptedException {
        Answer<CodeMtResponse> sent = new Answer<>();
        requester.sendCode(new CodeMtParam(context, scene()).setCell(CELL), sent);
        assertEquals(0, sent.await().errno);
        SignInByCodeResponse response = signInByCode(LoginRoutes.codeSentTo(CELL));
        assertEquals(0, response.errno);
        LoginStore.getInstance().saveLoginInfo(response.getLoginInfo());
    }

    @Test
    public void logoutSignsOutAndTellsTheListeners() throws Exception {
        signIn();
        final boolean[] heard = new boolean[1];
        LoginManager.getListeners().addLoginResultListener(new LoginListeners.LoginOutListener() {
            @Override
            public void onSuccess() {
                heard[0] = true;
            }
        });
        LoginManager.getInstance().logout(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertNull(LoginManager.getInstance().getPhone());
        assertTrue(heard[0]);
    }

    @Test
    public void anAccountClosedElsewhereIsSignedOutOnceThroughTheLoginObservable() throws Exception {
        signIn();
        final int[] heard = new int[1];
        LoginManager.getInstance().addLogoutListener(() -> heard[0]++);
        app.ui.input.LoginObservables.create().notifyLoggedOut();
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertEquals(1, heard[0]);
        app.ui.input.LoginObservables.create().notifyLoggedOut();
        assertEquals(1, heard[0]);
    }

    @Test
    public void loginOpensTheSignInScreenAndSetPhoneAsksToSignInFirst() {
        LoginManager.getInstance().login(context);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), started.getComponent().getClassName());

        LoginManager.getLoginAction().goToSetPhone(context, null);
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
