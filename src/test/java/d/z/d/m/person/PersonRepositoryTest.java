package d.z.d.m.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CodeMtParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.garvilix.mine.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.store.LoginStore;
import app.net.rpc.RpcService;
import backend.LoginRoutes;
import backend.StandInServer;
import home.tab.HomeTabProvider;
import login.api.LoginManager;

/** The mine tab (the main screen's tab "5") loads the signed-in person through PersonRepository. */
@RunWith(RobolectricTestRunner.class)
public class PersonRepositoryTest {

    static final String CELL = "13800138022";

    @Before
    public void setUp() throws IOException {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        new CFGlobalApplicationInitDelegate().onCreate(RuntimeEnvironment.getApplication(), null);
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        LoginStore.getInstance().clearUserInfo();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void mineTabOfASignedInPersonShowsTheNickTheBackendAnswers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CaptchaVerifyRequester requester = CaptchaVerifyRequester.getInstance(app);
        int scene = LoginScene.SCENE_CODE_LOGIN.getSceneNum();
        AtomicReference<Object> sent = new AtomicReference<>();
        requester.sendCode(new CodeMtParam(app, scene).setCell(CELL), answer(sent));
        waitFor("no code sent", () -> sent.get() != null);
        AtomicReference<Object> signed = new AtomicReference<>();
        requester.request(new SignInByCodeParam(app, scene).setCell(CELL)
                .setCode(LoginRoutes.codeSentTo(CELL)), answer(signed));
        waitFor("no sign-in answer", () -> signed.get() != null);
        LoginStore.getInstance().saveLoginInfo(((SignInByCodeResponse) signed.get()).getLoginInfo());

        String name = new HomeTabProvider().resolveFragment("5");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), name);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        MineFragment mine = (MineFragment) tab;
        waitFor("the person's nick never showed", () -> mine.nameText.getText().length() > 0);
        // the info request carries the common parameters only (no ticket), so the stand-in answers
        // its plain name for the person
        assertEquals("车主", mine.nameText.getText().toString());
    }

    static <T> RpcService.RpcCallback<T> answer(AtomicReference<Object> into) {
        return new RpcService.RpcCallback<T>() {
            @Override
            public void onSuccess(T result) {
                into.set(result);
            }

            @Override
            public void onFailure(IOException e) {
                into.set(e);
            }
        };
    }
}
