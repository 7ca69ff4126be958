package login.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CodeMtParam;
import com.didi.unifylogin.base.net.pojo.request.GateKeeperParam;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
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
import app.login.state.PasswordEncryptHelper;
import app.login.store.LoginStore;
import app.net.rpc.RpcService;
import backend.LoginRoutes;
import backend.StandInServer;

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

    /** The answer of one call, delivered on the main looper. */
    static final class Answer<T> implements RpcService.RpcCallback<T> {
        T value;
        IOException error;
        boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailure(IOException e) {
            error = e;
            done = true;
        }

        T await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            assertNull(error);
            return value;
        }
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
    public void phoneAndCodeSignInAndAWrongCodeIsRefused() throws Exception {
        Answer<GateKeeperResponse> gate = new Answer<>();
        requester.send(new GateKeeperParam(context, scene()).setCell(CELL), gate);
        GateKeeperResponse role = gate.await();
        assertEquals(0, role.errno);
        assertEquals(1, role.roles.get(0).login_type);

        Answer<CodeMtResponse> sent = new Answer<>();
        requester.sendCode(new CodeMtParam(context, scene()).setCell(CELL), sent);
        assertEquals(0, sent.await().errno);
        String code = LoginRoutes.codeSentTo(CELL);
        String wrong = code.equals("000000") ? "111111" : "000000";

        assertEquals(41002, signInByCode(wrong).errno);
        assertFalse(LoginManager.getInstance().isLoggedIn());

        SignInByCodeResponse response = signInByCode(code);
        assertEquals(0, response.errno);
        LoginStore.getInstance().saveLoginInfo(response.getLoginInfo());
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals(CELL, LoginManager.getUserInfo().getPhone());
        assertNotNull(LoginManager.getInstance().getToken());
        // a code is good for one sign-in
        assertEquals(41002, signInByCode(code).errno);
    }

    @Test
    public void aPasswordSetIsCheckedAtPasswordSignIn() throws Exception {
        signIn();
        Answer<BaseResponse> set = new Answer<>();
        requester.setPassword(new SetPasswordParam(context, LoginScene.SCENE_RESET_PWD)
                .setTicket(LoginStore.getInstance().getTicket())
                .setPassword(PasswordEncryptHelper.encrypt(context, "secret12")), set);
        assertEquals(0, set.await().errno);

        Answer<GateKeeperResponse> gate = new Answer<>();
        requester.send(new GateKeeperParam(context, scene()).setCell(CELL), gate);
        assertEquals(2, gate.await().roles.get(0).login_type);

        Answer<BaseLoginSuccessResponse> wrong = new Answer<>();
        requester.send(new SignInByPasswordParam(context, LoginScene.SCENE_PWD_LOGIN.getSceneNum()).setCell(CELL)
                .setPassword(PasswordEncryptHelper.encrypt(context, "secret13")), wrong);
        assertEquals(41003, wrong.await().errno);
        Answer<BaseLoginSuccessResponse> right = new Answer<>();
        requester.send(new SignInByPasswordParam(context, LoginScene.SCENE_PWD_LOGIN.getSceneNum()).setCell(CELL)
                .setPassword(PasswordEncryptHelper.encrypt(context, "secret12")), right);
        BaseLoginSuccessResponse signed = right.await();
        assertEquals(0, signed.errno);
        assertNotNull(signed.ticket);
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
    public void loginOpensTheSignInScreenAndSetPhoneAsksToSignInFirst() {
        LoginManager.getInstance().login(context);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), started.getComponent().getClassName());

        LoginManager.getLoginAction().goToSetPhone(context, null);
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
