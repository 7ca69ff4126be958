/*
 * Checks the login-problem screen that the sign-in home's link opens. problems() builds a new
 * OneLoginActivity, taps the link, waits for LoginWithProblemFragment and asserts that its list
 * holds four rows, so every test here starts from that screen. The tests then check that the rows
 * get a height once laid out, and that the no-code and number-not-in-use rows open their pages.
 * setUp only initialises the login manager; no server is started in this class.
 */
package com.didi.unifylogin.view;

import static com.didi.unifylogin.view.SignInScreensTest.top;
import static com.didi.unifylogin.view.SignInScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.garmetro.garvilix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import login.api.LoginManager;

/** The sign-in home's "login problem" link and the rows of its screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginProblemTest {

    @Before
    public void setUp() {
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * A change in the number of rows fails every test at this assertion, before any row is tapped.
     */
    OneLoginActivity problems() throws InterruptedException {
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        activity.findViewById(R.id.txt_login_with_problem).performClick();
        waitFor(() -> top(activity) instanceof LoginWithProblemFragment);
        RecyclerView list = activity.findViewById(R.id.login_unify_problem_list);
        assertEquals(4, list.getAdapter().getItemCount());
        return activity;
    }

    /** The rows the screen shows carry their labels: empty, they had no size to see or tap. */
    @Test
    public void theShownRows_haveASizeToTap() throws Exception {
        OneLoginActivity activity = problems();
        // Advances the main looper by one second so that pending layout and posted work run before
        // the heights are read. An unlaid-out row would report 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.findViewById(R.id.login_problem_no_use).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.login_problem_common).getHeight() > 0);
    }

    @Test
    public void noCodeRow_retrievesTheAccountByIdentity() throws Exception {
        OneLoginActivity activity = problems();
        activity.findViewById(R.id.login_problem_no_code).performClick();
        // The no-code row leads to the confirm-phone page, and the flow's messenger is switched to
        // the retrieve scene, as the last assertion checks.
        waitFor(() -> top(activity) instanceof ConfirmPhoneFragment);
        assertEquals("输入当前手机号", ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(LoginScene.SCENE_RETRIEVE, OneLoginActivity.getMessenger(activity).getScene());
    }

    @Test
    public void numberNoLongerInUseRow_opensTheRetrievePage_whoseForgottenNumberButtonOpensItsPage() throws Exception {
        OneLoginActivity activity = problems();
        activity.findViewById(R.id.login_problem_no_use).performClick();
        waitFor(() -> top(activity) instanceof PreRetrieveFragment);
        // From the retrieve page, the forgotten-number button opens ForgetCellFragment in the same
        // activity.
        activity.findViewById(R.id.btn_forget_cell).performClick();
        waitFor(() -> top(activity) instanceof ForgetCellFragment);
    }
}
