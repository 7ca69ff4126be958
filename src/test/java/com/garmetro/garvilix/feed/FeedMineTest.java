package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garmetro.garvilix.AppBackend;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.view.SignInScreensTest;
import com.garmetro.garvilix.mine.AboutUsActivity;
import com.garmetro.garvilix.mine.MineCenterActivity;
import com.garmetro.garvilix.mine.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.shadows.ShadowToast;

import app.global.UserSessionUtil;
import backend.LoginRoutes;
import home.tab.HomeTabProvider;
import login.api.LoginManager;
import app.login.store.LoginStore;
import sdk.router.api.Router;

/** The mine tab: its entries from the server, and the about and account pages they open by their schemes. */
@RunWith(RobolectricTestRunner.class)
public class FeedMineTest {

    /**
     * JUnit runs this ExternalResource around every test, so each test begins from whatever
     * AppBackend.startSignedOut sets up, with nobody signed in.
     */
    @Rule
    public final ExternalResource backend = AppBackend.startSignedOut();

    @Test
    public void aboutPageOpensByItsSchemeWithItsRowsAndBackClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Router.start does not show the page here: Robolectric only records the started Intent on
        // the application shadow, and the next line reads it from there.
        Router.build("XJCF://usercenter/aboutus").start(app);
        // getNextStartedActivity takes the Intent off the shadow's queue, so a later call in the
        // same test does not return it again.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the scheme opened nothing", opened);
        assertEquals(AboutUsActivity.class.getName(), opened.getComponent().getClassName());

        // The activity is built from the routed Intent, so any extras the route put on it reach
        // the page as they would on a device.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, opened).setup().get();
        assertEquals("关于我们", about.titleView.getText().toString());
        assertEquals(View.VISIBLE, about.mainContainer.getVisibility());
        // Only the leading "V" of the version text is checked, not the number after it.
        assertEquals(View.GONE, about.versionLayout.getVisibility());

        assertTrue(about.versionText.getText().toString().startsWith("V"));

        // back on the main list closes the page
        about.backButton.performClick();
        // performClick runs the back handler before returning, so the page's finish has already
        // been asked for when isFinishing is read.
        assertTrue(about.isFinishing());
    }

    @Test
    public void accountPageOpensByItsSchemeAndItsLogoutSignsOutAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The person signs in before routing, so the page's logout has a session to end.
        FeedTagTest.signIn(app);
        Router.build("XJCF://usercenter/accountmanager").start(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the scheme opened nothing", opened);
        assertEquals(MineCenterActivity.class.getName(), opened.getComponent().getClassName());

        MineCenterActivity account = Robolectric.buildActivity(MineCenterActivity.class, opened).setup().get();
        assertEquals("账号管理", account.titleView.getText().toString());
        account.logoutButton.performClick();
        // The logout may finish the page after the click returns, so isFinishing is polled; the
        // login state is read only after the page has closed.
        AppBackend.await("the logout did not close the page", account::isFinishing);
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    /** On a phone turned on its side the account page's logout, half below the screen's end, scrolls up whole. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+land")
    public void onAPhoneOnItsSideTheAccountPagesLogoutScrollsIntoReach() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedTagTest.signIn(app);
        Router.build("XJCF://usercenter/accountmanager").start(app);
        // In landscape (the "+land" qualifier on this test) the screen is shorter.
        // scrolledOntoScreen reports whether the logout button can be brought wholly into view.
        MineCenterActivity account = AppBackend.open(MineCenterActivity.class, shadowOf(app).getNextStartedActivity()).get();
        assertTrue(AppBackend.scrolledOntoScreen(account.logoutButton));
    }

    @Test
    public void mineTabSignedOutShowsTheSignInEntryAndTheServersEntriesAfterAccountManagementAndOneOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // HomeTabProvider maps tab id "5" to a fragment class name, and Fragment.instantiate
        // creates it by reflection. commitNow attaches it before returning, so its views exist for
        // the checks below, and the cast assumes "5" resolves to MineFragment.
        Fragment tab = Fragment.instantiate(activity, new HomeTabProvider().resolveFragment("5"));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        MineFragment mine = (MineFragment) tab;
        assertEquals(View.VISIBLE, mine.registerOrLoginText.getVisibility());
        assertEquals(View.GONE, mine.loggedInLayout.getVisibility());

        // The entries come from the server, so the count is polled. Four items place a separator
        // at index 0, account management at 1, a separator at 2 and the server's about entry at 3,
        // which is why those indexes are read.
        AppBackend.await("no entries came", () -> mine.sectionAdapter.getItemCount() == 4);
        // each group after a separator row: account management first, then the server's
        assertEquals("账号管理", mine.sectionAdapter.items.get(1).title);
        assertEquals("关于我们", mine.sectionAdapter.items.get(3).title);
        // The adapter can report four items before the RecyclerView has views for them, and
        // findViewByPosition returns null until position 3 is laid out, so that view is awaited
        // before the click.
        AppBackend.await("the entries were not laid out", () -> mine.sectionRecycler.getLayoutManager().findViewByPosition(3) != null);
        mine.sectionRecycler.getLayoutManager().findViewByPosition(3).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the entry opened nothing", opened);
        // The about row must start the same AboutUsActivity that the "usercenter/aboutus" scheme
        // reached in the first test.
        assertEquals(AboutUsActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aSignInMadeWhileTheTabWasHiddenShowsThePersonWhenItComesBack() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = (MineFragment) Fragment.instantiate(activity, new HomeTabProvider().resolveFragment("5"));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        assertEquals(View.VISIBLE, mine.registerOrLoginText.getVisibility());

        // another tab shows while the user signs in on another page
        activity.getSupportFragmentManager().beginTransaction().hide(mine).commitNow();
        FeedTagTest.signIn(RuntimeEnvironment.getApplication());
        // Signing in while the tab is hidden leaves its sign-in entry showing, so the update
        // checked next must come from the tab being shown again.
        assertEquals(View.VISIBLE, mine.registerOrLoginText.getVisibility());

        activity.getSupportFragmentManager().beginTransaction().show(mine).commitNow();
        assertEquals(View.GONE, mine.registerOrLoginText.getVisibility());
        assertEquals(View.VISIBLE, mine.loggedInLayout.getVisibility());
        // The login views swap as soon as the tab is shown, but the nick is filled in later, so it
        // is polled.
        AppBackend.await("the person's nick never showed", () -> mine.nameText.getText().length() > 0);
    }

    /**
     * Counts EventMsgLoginLogout events received while this instance is registered on the default
     * EventBus, which happens only in the session test.
     */
    int logouts;

    @Subscribe
    public void onLoginLogout(EventMsgLoginLogout event) {
        // The count proves the app signed out once, not once for each refused request.
        logouts++;
    }

    /** Signed in from the tab's sign-in entry, the person shows; the server then ends the session: both
     * of the tab's next requests are refused as the common layer's token-invalid answer (101), and the
     * app signs the person out once, asking them to sign in again; the tab then shows its sign-in entry. */
    @Test
    public void aSessionTheServerEndedSignsOutOnceAtTheTabsNextRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cell both signs in and names the session the backend ends later. Its masked form,
        // checked below, keeps the first three and last four digits: "138****8031".
        String cell = "13800138031";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = (MineFragment) Fragment.instantiate(activity, new HomeTabProvider().resolveFragment("5"));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.registerOrLoginText.performClick();
        // peekNextStartedActivity waits without taking the Intent, so getNextStartedActivity can
        // still take it to build the sign-in flow.
        AppBackend.await("the entry opened no sign-in", () -> shadowOf(app).peekNextStartedActivity() != null);
        OneLoginActivity flow = Robolectric.buildActivity(OneLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) flow.findViewById(com.garmetro.garvilix.R.id.et_phone)).setText(cell);
        flow.findViewById(com.garmetro.garvilix.R.id.btn_next).performClick();
        SignInScreensTest.typeSentCode(flow, cell);
        // typeSentCode enters the code the backend sent to this cell, and the flow finishing marks
        // the sign-in as done.
        SignInScreensTest.waitFor(flow::isFinishing);
        // Hiding and showing the tab makes it refresh, so it picks up the new session.
        activity.getSupportFragmentManager().beginTransaction().hide(mine).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(mine).commitNow();
        AppBackend.await("the person never showed", () -> "138****8031".contentEquals(mine.nameText.getText()));

        LoginRoutes.endSessions(cell);
        // The subscriber registers only after the sign-in and after the backend ends the session,
        // so only logouts caused by the refused requests are counted.
        EventBus.getDefault().register(this);
        try {
            // The toast count is taken as a baseline before the refresh, so toasts shown earlier
            // cannot satisfy the wait. Reaching baseline plus two means both refused requests were
            // answered.
            int toasts = ShadowToast.shownToastCount();
            activity.getSupportFragmentManager().beginTransaction().hide(mine).commitNow();
            activity.getSupportFragmentManager().beginTransaction().show(mine).commitNow();
            // each refused request asks for a sign-in again (the tab's error toasts are off)
            AppBackend.await("both requests were not refused", () -> ShadowToast.shownToastCount() >= toasts + 2);
            assertTrue(ShadowToast.showedToast("请重新登录"));
            assertFalse(LoginManager.getInstance().isLoggedIn());
            // Two refusals still give exactly one logout event.
            assertEquals(1, logouts);

            activity.getSupportFragmentManager().beginTransaction().hide(mine).commitNow();
            // A further refresh, now signed out, brings back the tab's sign-in entry.
            activity.getSupportFragmentManager().beginTransaction().show(mine).commitNow();
            assertEquals(View.VISIBLE, mine.registerOrLoginText.getVisibility());
        } finally {
            // Unregistering and clearing the stored user info sit in finally, so this instance and
            // the session do not outlive the test even when an assertion fails.
            EventBus.getDefault().unregister(this);
            UserSessionUtil.clearUserInfo();
        }
    }

    /** The account deletion page opened from the account page names the role of the person signed in now. */
    @Test
    public void theAccountDeletionPageNamesTheRoleSignedInNow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedTagTest.signIn(app);
        // The URL's value before the page opens is kept only for the failure message, which then
        // shows both the before and after values.
        String earlier = MineCenterActivity.ACCOUNT_DELETE_URL; // as a page before this sign-in left it
        // The role is set after the sign-in, so the page must build its URL from the role stored
        // now. The trailing "&" in the check keeps a value such as "role=70" from passing.
        LoginStore.getInstance().setRoleId(7);
        Router.build("XJCF://usercenter/accountmanager").start(app);
        MineCenterActivity account = AppBackend.open(MineCenterActivity.class, shadowOf(app).getNextStartedActivity()).get();
        // FeedHomeCardsTest's helpers click the deletion item and return the URL of the page it
        // opened.
        String url = FeedHomeCardsTest.page(FeedHomeCardsTest.tap(account.permanentWriteOffItem));
        assertTrue(earlier + " then " + url, url.contains("role=7&"));
    }
}
