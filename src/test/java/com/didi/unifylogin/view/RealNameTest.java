package com.didi.unifylogin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.login.store.LoginStore;
import app.login.ui.handler.CertificationClickListener;
import backend.LoginRoutes;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The real-name step after sign-in: the page's check done, coming back to the screen goes on. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    final SignInScreensTest signIn = new SignInScreensTest();

    @Rule
    public final ExternalResource screens = AppBackend.around(signIn::setUp, signIn::tearDown);

    /** What the real-name page's form sends. */
    static int submitRealNamePage(String name, String idNumber) throws IOException {
        Request request = new Request.Builder().url(System.getProperty("garvilix.backend") + "/passport/realname")
                .post(new FormBody.Builder().add("ticket", LoginStore.getInstance().getTicket())
                        .add("name", name).add("idNumber", idNumber).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject().get("errno").getAsInt();
        }
    }

    @Test
    public void realNameStep_theScreenGoesOnOnceThePageHasCheckedTheName() throws Exception {
        String cell = "13900139030";
        LoginRoutes.askRealName(cell);
        OneLoginActivity activity = signIn.typePhoneAndCode(cell);
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof PreCertificationFragment);
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_des)).getAdapter().getCount());

        activity.findViewById(R.id.btn_next).performClick();
        signIn.controller.pause().resume();
        SignInScreensTest.waitFor(() -> "real-name check not done".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        Thread.sleep(600); // the button takes no second tap within half a second
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(41005, submitRealNamePage("张三", "123"));
        assertEquals(0, submitRealNamePage("张三", "110101199001011234"));
        signIn.controller.pause().resume();
        SignInScreensTest.waitFor(activity::isFinishing);
        assertTrue(login.api.LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void forgetPassword_byIdentity_aWrongIdNumberIsRefused_theRightOneSetsANewPassword() throws Exception {
        String cell = "13900139031";
        signIn.signInByCode(cell);
        SignInScreensTest.setPasswordOnTheAccountScreen("secret12");
        assertEquals(0, submitRealNamePage("李四", "110101199001015678"));
        LoginStore.getInstance().clearUserInfo();

        OneLoginActivity activity = signIn.typePhone(cell);
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof LoginPasswordFragment);
        activity.findViewById(R.id.tv_unify_login_forget_password).performClick();
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof VerifyCodeFragemnt);
        new CertificationClickListener((VerifyCodeFragemnt) signIn.screen()).onClick(null);
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof CertificationFragment);

        ((EditText) activity.findViewById(R.id.et_name)).setText("李四");
        ((EditText) activity.findViewById(R.id.et_id_num)).setText("110101199001010000");
        activity.findViewById(R.id.btn_next).performClick();
        TextView subtitle = activity.findViewById(R.id.tv_sub_title);
        SignInScreensTest.waitFor(() -> "name or ID number does not match the account".contentEquals(subtitle.getText()));

        ((EditText) activity.findViewById(R.id.et_id_num)).setText("110101199001015678");
        activity.findViewById(R.id.btn_next).performClick();
        SignInScreensTest.typeNewPassword(activity, "secret56");
        SignInScreensTest.waitFor(() -> login.api.LoginManager.getInstance().isLoggedIn() && activity.isFinishing());
    }
}
