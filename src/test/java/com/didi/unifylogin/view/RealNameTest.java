/*
 * Checks the real-name step that a sign-in can require. LoginRoutes.askRealName marks the number
 * before it signs in, and the flow stops on PreCertificationFragment. The test posts the form the
 * real-name page would send directly to the server with OkHttp, using the sign-in's ticket. It
 * then resumes the activity so the screen checks again. A resume before an accepted form shows the
 * unfinished toast and keeps the screen; after one, the activity finishes signed in. A landscape
 * test checks that the step's Next button can be scrolled into view.
 */
package com.didi.unifylogin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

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
        // The URL comes from garvilix.backend, set by the rule's setUp. The ticket is the one the
        // current sign-in stored, so the form counts for the account waiting on this step.
        Request request = new Request.Builder().url(System.getProperty("garvilix.backend") + "/passport/realname")
                .post(new FormBody.Builder().add("ticket", LoginStore.getInstance().getTicket())
                        .add("name", name).add("idNumber", idNumber).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Returns only the errno of the JSON answer. The response is closed by the
            // try-with-resources even when parsing throws.
            return new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject().get("errno").getAsInt();
        }
    }

    @Test
    public void realNameStep_theScreenGoesOnOnceThePageHasCheckedTheName() throws Exception {
        String cell = "13900139030";
        // Must run before the sign-in, so the sign-in's answer asks for the step.
        LoginRoutes.askRealName(cell);
        OneLoginActivity activity = signIn.typePhoneAndCode(cell);
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof PreCertificationFragment);
        // The step's description list has exactly one row.
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_des)).getAdapter().getCount());
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Fails with this message if the latest dialog is still showing over the step.
        assertFalse("the sign-in's spinner stays over the step", loading != null && loading.isShowing());

        activity.findViewById(R.id.btn_next).performClick();
        // Pausing and resuming the activity is what makes the screen check the real-name status
        // again.
        signIn.controller.pause().resume();
        SignInScreensTest.waitFor(() -> "未完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        // A refused check keeps the login activity open.
        assertFalse(activity.isFinishing());

        Thread.sleep(600); // the button takes no second tap within half a second
        activity.findViewById(R.id.btn_next).performClick();
        // A three-digit id number is refused with 41005; the 18-character one is accepted with 0.
        assertEquals(41005, submitRealNamePage("张三", "123"));
        assertEquals(0, submitRealNamePage("张三", "110101199001011234"));
        // Resuming after the accepted form lets the step go on, and the activity finishes.
        signIn.controller.pause().resume();
        SignInScreensTest.waitFor(activity::isFinishing);
        assertTrue(login.api.LoginManager.getInstance().isLoggedIn());
    }

    /** On a phone turned on its side the real-name step's Next had no height under its list: it scrolls up whole. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+land")
    public void realNameStep_onAPhoneOnItsSide_itsNextScrollsIntoReach() throws Exception {
        String cell = "13900139031";
        LoginRoutes.askRealName(cell);
        OneLoginActivity activity = signIn.typePhoneAndCode(cell);
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof PreCertificationFragment);
        // In landscape, Next must be reachable by scrolling, not laid out past the screen's end.
        assertTrue(AppBackend.scrolledOntoScreen(activity.findViewById(R.id.btn_next)));
    }
}
