/*
 * Drives the third-party accounts screen and sign-in by channel in Robolectric, with the shared
 * SignInScreensTest helper's setUp and tearDown around each test. The helpers build on each other:
 * bindTheChannel installs the channel's app, signs in by code, binds the single row on the
 * accounts screen and signs out. tapTheChannelOnTheSignInScreen or tapTheRecommendedChannel then
 * start a sign-in through the channel, and waitForTheSignIn runs the main looper until that
 * sign-in closes its activity. Every helper that builds a OneLoginActivity stores it in the
 * helper's controller, so signIn.screen() reads the newest sign-in activity.
 */
package com.didi.unifylogin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.garmetro.garvilix.AppBackend.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.unifylogin.component.ThirdPartLoginView;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.entrance.SetPhoneActivity;
import com.didi.unifylogin.entrance.ThirdPartySetActivity;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.CallsInFlight;
import com.garmetro.garvilix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.login.store.LoginStore;
import login.api.LoginManager;

/** The third-party accounts screen: a channel whose app is missing can't give a token; with the app, it binds. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = CallsInFlight.class)
public class ThirdPartySetTest {
    /**
     * One helper per test instance. The rule below runs its setUp and tearDown, and its controller
     * field carries the current sign-in activity between the helpers here.
     */
    final SignInScreensTest signIn = new SignInScreensTest();

    /**
     * Runs signIn.setUp before each test method and signIn.tearDown after it, so no test sees a
     * sign-in left by another.
     */
    @Rule
    public final ExternalResource screens = AppBackend.around(signIn::setUp, signIn::tearDown);

    /**
     * Asks the adapter to build a new view for row 0 instead of reading a child on screen, so it
     * works before the list has laid out. Callers first wait until the list holds exactly one row,
     * because position 0 must exist.
     */
    static String rowState(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_third_state)).getText().toString();
    }

    @Test
    public void bindChannel_withoutItsAppTheTokenErrorShows_withItTheAccountIsBound() throws Exception {
        // The accounts screen needs a signed-in account, and a code sign-in with a number no other
        // test uses gives one with nothing bound.
        signIn.signInByCode("13900139020");
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getLoginAction().goToThirdPartySet(app);
        // goToThirdPartySet only starts an intent on the application. Robolectric records that
        // intent, and the activity is then built from it by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        ThirdPartySetActivity flow = Robolectric.buildActivity(ThirdPartySetActivity.class, started).setup().get();
        ListView list = flow.findViewById(R.id.lv_third_party_list);
        // The rows come from an asynchronous load, so the test polls until the adapter exists and
        // holds the one channel.
        SignInScreensTest.waitFor(() -> list.getAdapter() != null && list.getCount() == 1);
        String unbound = app.getString(R.string.login_unify_third_party_unBind);
        assertEquals(unbound, rowState(list));

        // No app for the channel is installed yet, so the tap can get no token. The test waits for
        // the token-error toast and then checks that the row is still unbound.
        list.performItemClick(null, 0, 0);
        SignInScreensTest.waitFor(() -> app.getString(R.string.login_unify_third_party_get_token_error)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unbound, rowState(list));

        // From here on the channel's app counts as installed, so the same tap can now bind.
        installTheChannelsApp(app);
        // Clearing the recorded toasts makes the later null check mean the second tap showed no
        // toast. Without this, the token-error toast would still be the latest one.
        ShadowToast.reset();
        list.performItemClick(null, 0, 0);
        SignInScreensTest.waitFor(() -> app.getString(R.string.login_unify_third_party_bind).equals(rowState(list)));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Registers the channel's app package through AppBackend for the rest of the test. The channel
     * sign-in test removes it again through the package manager shadow.
     */
    static void installTheChannelsApp(Application app) throws Exception {
        AppBackend.installApp("com.tencent.mm");
    }

    /**
     * Replaces the helper's controller with a new sign-in activity and clicks the first child of
     * the third-party row, which these tests treat as the channel. It returns the activity so the
     * caller can wait for the sign-in to close it.
     */
    OneLoginActivity tapTheChannelOnTheSignInScreen() {
        signIn.controller = Robolectric.buildActivity(OneLoginActivity.class).setup();
        OneLoginActivity activity = signIn.controller.get();
        ((ThirdPartLoginView) activity.findViewById(R.id.third_Part_Login)).getChildAt(0).performClick();
        return activity;
    }

    /** Taps the view that shows the text, in the dialogs over the activity. */
    static void tapInDialog(androidx.fragment.app.FragmentActivity activity, String text) {
        // Looks through the dialog window of every fragment and clicks the first view that shows
        // the text. If no dialog shows it, the test fails instead of going on silently.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A DialogFragment whose dialog has not been created yet is skipped.
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                View found = withText(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView(), text);
                if (found != null) {
                    found.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** With the channel's app, an account signed in by code binds the channel; then signs out. */
    ThirdPartySetActivity bindTheChannel(Application app, String cell) throws Exception {
        // The app is installed before the sign-in, so the bind tap below gets a token.
        installTheChannelsApp(app);
        signIn.signInByCode(cell);
        LoginManager.getLoginAction().goToThirdPartySet(app);
        ThirdPartySetActivity flow = Robolectric.buildActivity(ThirdPartySetActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = flow.findViewById(R.id.lv_third_party_list);
        SignInScreensTest.waitFor(() -> list.getAdapter() != null && list.getCount() == 1);
        String bound = app.getString(R.string.login_unify_third_party_bind);
        // The tap is skipped when the row already reads bound, because a tap on a bound row leads
        // to the unbind dialog, as the channel sign-in test shows.
        if (!bound.equals(rowState(list))) {
            list.performItemClick(null, 0, 0);
            SignInScreensTest.waitFor(() -> bound.equals(rowState(list)));
        }
        // Signing out leaves the app ready for a sign-in through the channel. The returned
        // accounts activity stays alive, and one test later uses its list to unbind.
        signOut(app);
        return flow;
    }

    /**
     * Signs out, and waits for the answers to the calls that started: a home screen still listening
     * refreshes with the ended ticket, whose late "登录已失效" answer signs out the next sign-in.
     */
    static void signOut(Application app) throws InterruptedException {
        // Logout can leave requests running; waiting until CallsInFlight, the shadow installed by
        // the class's config, reports none keeps their answers out of the test's next steps.
        LoginManager.getInstance().logout(app);
        SignInScreensTest.waitFor(CallsInFlight::none);
    }

    /** Waits until the channel's sign-in over the activity has signed in and closed it. */
    static void waitForTheSignIn(OneLoginActivity activity) throws InterruptedException {
        // Each time the condition is checked, it advances the main looper clock by 100 ms so
        // delayed steps run. It is true only once someone is signed in and the activity is
        // finishing.
        SignInScreensTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the flow's own delayed steps
            return LoginManager.getInstance().isLoggedIn() && activity.isFinishing();
        });
    }

    /**
     * The steps build on one another: first the token error, then binding and signing in by
     * channel, then unbinding, then binding through the phone page, and last the removal of the
     * app.
     */
    @Test
    public void signInByChannel_noAppShowsTheTokenError_aBoundAccountSignsIn_unboundItAsksForAPhoneWhoseSignInBindsIt_withoutTheAppThePhoneScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No app is installed yet, so the toast is read right after the tap, without waiting.
        tapTheChannelOnTheSignInScreen();
        assertEquals(app.getString(R.string.login_unify_third_party_get_token_error), ShadowToast.getTextOfLatestToast());

        String cell = "13900139021";
        ThirdPartySetActivity flow = bindTheChannel(app, cell);
        // The channel is bound to cell, so a sign-in through the channel must land on that number.
        waitForTheSignIn(tapTheChannelOnTheSignInScreen());
        assertEquals(cell, LoginManager.getInstance().getPhone());

        // flow is the accounts activity kept from bindTheChannel. The channel sign-in above signed
        // the account in again, so its unbind can run.
        ListView list = flow.findViewById(R.id.lv_third_party_list);
        list.performItemClick(null, 0, 0);
        // Idling the looper lets the unbind dialog fragment attach before tapInDialog searches for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        tapInDialog(flow, app.getString(R.string.login_unify_third_party_btn_go_unBind));
        SignInScreensTest.waitFor(() -> app.getString(R.string.login_unify_third_party_unBind).equals(rowState(list)));
        // Clears the stored user, so the channel tap below starts signed out while the channel is
        // bound to no account.
        LoginStore.getInstance().clearUserInfo();

        // The last sign-in was by channel, so the recommend page opens. With no bound account, the
        // test expects the channel's phone page and nobody signed in.
        OneLoginActivity bindPage = tapTheRecommendedChannel();
        SignInScreensTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return signIn.screen() instanceof ThirdPartyPhoneFragment;
        });
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertFalse("the phone page for the channel offers no channel", signIn.screen().getView().findViewById(R.id.third_Part_Login).isShown());
        ((android.widget.EditText) bindPage.findViewById(R.id.et_phone)).setText("13900139023");
        // The new number and its sent code sign in. The next channel sign-in then checks that this
        // bound the channel to 13900139023.
        bindPage.findViewById(R.id.btn_next).performClick();
        SignInScreensTest.typeSentCode(bindPage, "13900139023");
        waitForTheSignIn(bindPage);
        signOut(app);
        waitForTheSignIn(tapTheChannelOnTheSignInScreen());
        assertEquals("13900139023", LoginManager.getInstance().getPhone());
        signOut(app);

        // Once the package is removed, a new sign-in activity is expected to open on phone entry
        // instead of the recommend page.
        shadowOf(app.getPackageManager()).removePackage("com.tencent.mm");
        signIn.controller = Robolectric.buildActivity(OneLoginActivity.class).setup();
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof InputPhoneFragment);
    }

    /**
     * After a channel sign-in, the next sign-in activity opens the recommend page. This test
     * checks its button and its phone entry.
     */
    @Test
    public void recommendPage_itsButtonSignsInAgain_itsPhoneEntryOpensThePhoneScreen_whoSignsInThereIsOfferedTheChannelAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String cell = "13900139022";
        // Bind, sign in by channel, sign out: this leaves the app in the state in which the
        // recommend page opens.
        bindTheChannel(app, cell);
        waitForTheSignIn(tapTheChannelOnTheSignInScreen());
        signOut(app);

        waitForTheSignIn(tapTheRecommendedChannel());
        assertEquals(cell, LoginManager.getInstance().getPhone());
        signOut(app);

        // The recommend page shows no agreement checkbox, and its first other-way entry is the
        // phone one, not a channel.
        OneLoginActivity activity = openTheRecommendPage();
        assertFalse("no agreement, no terms", signIn.screen().getView().findViewById(R.id.cb_law).isShown());
        ThirdPartLoginView otherWays = activity.findViewById(R.id.third_Part_Login);
        assertEquals(app.getString(R.string.login_unify_third_phone), ((TextView) otherWays.getChildAt(0)).getText().toString());
        // A phone and code sign-in from the recommend page, on the same number the channel is
        // bound to.
        otherWays.getChildAt(0).performClick();
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof InputPhoneFragment);
        ((android.widget.EditText) activity.findViewById(R.id.et_phone)).setText(cell);
        activity.findViewById(R.id.btn_next).performClick();
        SignInScreensTest.typeSentCode(activity, cell);
        waitForTheSignIn(activity);
        signOut(app);
        // the stand-in's sign-in called the account, its tickets signed off, a new person: no recommend page
        openTheRecommendPage();
    }

    /**
     * Binds the channel to 13900139024 and then changes the account's number to 13900139025, so
     * the test can check which number the channel signs in.
     */
    @Test
    public void signInByChannel_afterAChangeOfNumberSignsInTheNewNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bindTheChannel(app, "13900139024");
        waitForTheSignIn(tapTheChannelOnTheSignInScreen());
        // changePhoneTo comes from the shared helper and returns the set-phone activity. The test
        // waits for it to finish before signing out, so the change is done first.
        SetPhoneActivity change = SignInScreensTest.changePhoneTo("13900139025");
        SignInScreensTest.waitFor(change::isFinishing);
        signOut(app);
        // The recommend page opens because the last sign-in was by channel, and its button signs
        // in through the bound channel.
        waitForTheSignIn(tapTheRecommendedChannel());
        // the stand-in left the bound channel under the old number: the channel signed that one in
        assertEquals("13900139025", LoginManager.getInstance().getPhone());
    }

    /** The next sign-in after one through the channel opens the recommend page; its button is the channel's. */
    OneLoginActivity openTheRecommendPage() throws InterruptedException {
        // Replaces the helper's controller with a new sign-in activity and waits for the recommend
        // fragment. It then checks that the button's text is the recommend format string filled
        // with the channel's display name.
        signIn.controller = Robolectric.buildActivity(OneLoginActivity.class).setup();
        OneLoginActivity activity = signIn.controller.get();
        SignInScreensTest.waitFor(() -> signIn.screen() instanceof RecommendThirdFragment);
        TextView button = activity.findViewById(R.id.btn_next);
        assertEquals(activity.getString(R.string.login_unify_recommend_third_btn, "微信"), button.getText().toString());
        return activity;
    }

    /**
     * Opens the recommend page and clicks its button. The caller waits for the outcome, either the
     * sign-in or the next screen.
     */
    OneLoginActivity tapTheRecommendedChannel() throws InterruptedException {
        OneLoginActivity activity = openTheRecommendPage();
        activity.findViewById(R.id.btn_next).performClick();
        return activity;
    }
}
