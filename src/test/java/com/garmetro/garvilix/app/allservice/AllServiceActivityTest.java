/*
 * Opens the all-services screen with a local backend. Before each test, StandInServer starts, the
 * "garvilix.backend" property points at the address it returns, the entry cache is set to null and
 * the global init delegate runs; after each test the server stops and the property is cleared.
 * open() builds a screen and waits until its service adapter exists and the search bar's listener
 * is a SearchQueryListener, so text typed into the box reaches the search. shown() unwraps the
 * list's header adapter, so a test can tell whether the category adapter or the search results are
 * on the list.
 */
package com.garmetro.garvilix.app.allservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garmetro.garvilix.AppBackend;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.HeaderViewListAdapter;

import androidx.fragment.app.DialogFragment;

import com.didichuxing.cube.widget.commonadapter.CommonAdapter;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.garvilix.searchbox.framework.SearchBoxBarView;
import com.garmetro.garvilix.searchbox.framework.SearchParternListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.allservice.search.ServiceItem;
import app.allservice.search.StableEntryDataSource;
import backend.StandInServer;

/**
 * The all-services screen opened by its route: the categories load from the server and a typed
 * word narrows the services to those that match it; a tapped result is kept in the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class AllServiceActivityTest {

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; the value start returns is what the app reads
        // from the property.
        System.setProperty("garvilix.backend", StandInServer.start(0));
        StableEntryDataSource.setCache(null);
        // Runs the app's global init after the property is set, so the init sees this test's
        // backend.
        new CFGlobalApplicationInitDelegate().onCreate(RuntimeEnvironment.getApplication(), null);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void servicesLoadAndASearchKeepsTheMatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Opens the screen by its route on the application, then takes the intent the router
        // started and builds the screen from it, so the route's extras reach the activity.
        sdk.router.api.Router.build("/allservice/search").start(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AllServiceActivity.class.getName(), opened.getComponent().getClassName());
        AllServiceActivity screen = open(opened);
        // The server's answer holds two categories, and the category adapter lists both.
        assertEquals(2, AllServiceActivity.getCategoryAdapter(screen).getCount());

        SearchBoxBarView.getSearchEditText(AllServiceActivity.getSearchBar(screen)).setText("xi");
        // Setting the text starts the search off the main thread, so the test waits until the
        // list's wrapped adapter is the service adapter rather than the category adapter.
        AppBackend.await("the search's results", () -> shown(screen) == AllServiceActivity.getServiceAdapter(screen));
        CommonAdapter results = AllServiceActivity.getServiceAdapter(screen);
        // Of the services, only one title matches "xi".
        assertEquals(1, results.getCount());
        assertEquals("洗车", ((ServiceItem) results.getItem(0)).title);
    }

    @Test
    public void aTappedResultIsKeptInTheHistoryShownNextTimeAndItsClearIconClearsIt() throws Exception {
        AllServiceActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), AllServiceActivity.class));
        SearchBoxBarView.getSearchEditText(AllServiceActivity.getSearchBar(screen)).setText("jia");
        AppBackend.await("the search's results", () -> shown(screen) == AllServiceActivity.getServiceAdapter(screen));
        SearchParternListView list = AllServiceActivity.getResultListView(screen);
        // Position 1 is the first result, because position 0 is the list's header view.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);

        // the search cleared, the same screen lists it first
        SearchBoxBarView.getSearchEditText(AllServiceActivity.getSearchBar(screen)).setText("");
        // Emptying the box brings back the category adapter, which now has a history row in front
        // of the two categories: 2 becomes 3.
        AppBackend.await("the history row", () -> AllServiceActivity.getCategoryAdapter(screen).getCount() == 3);
        assertEquals("jia", ((StableEntry) AllServiceActivity.getCategoryAdapter(screen).getItem(0)).theServiceList[0].title);

        // A new screen shows the history too, so it is kept beyond the screen that recorded it.
        AllServiceActivity again = open(new Intent(RuntimeEnvironment.getApplication(), AllServiceActivity.class));
        AppBackend.await("the history row", () -> AllServiceActivity.getCategoryAdapter(again).getCount() == 3);
        StableEntry history = (StableEntry) AllServiceActivity.getCategoryAdapter(again).getItem(0);
        assertEquals("搜索历史", history.categoryName);
        assertEquals("jia", history.theServiceList[0].title);

        // its clear icon stands on the screen (it had no picture and no size, so no finger could reach it) and clears it
        SearchParternListView shownAgain = AllServiceActivity.getResultListView(again);
        // The icon exists only once the history row is laid out, so clearIcon returns null until
        // then.
        AppBackend.await("the history row laid out", () -> clearIcon(shownAgain) != null);
        View clear = clearIcon(shownAgain);
        // Checks that the icon can be scrolled into the visible area.
        assertTrue(AppBackend.scrolledOntoScreen(clear));
        clear.performClick();
        // Lets the click post the confirm dialog before the test looks it up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("del-history"))
                .getDialog().findViewById(R.id.btn_positive).performClick();
        // After the confirmation, the history row is gone and the count falls back to the two
        // categories.
        assertEquals(2, AllServiceActivity.getCategoryAdapter(again).getCount());
    }

    @Test
    public void aTappedCategoryHeadingOpensNothingAndIsNoSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AllServiceActivity screen = open(new Intent(app, AllServiceActivity.class));
        SearchBoxBarView.getSearchEditText(AllServiceActivity.getSearchBar(screen)).setText("jia");
        AppBackend.await("the search's results", () -> shown(screen) == AllServiceActivity.getServiceAdapter(screen));
        SearchBoxBarView.getSearchEditText(AllServiceActivity.getSearchBar(screen)).setText("");
        SearchParternListView list = AllServiceActivity.getResultListView(screen);
        // With the box emptied, the list again shows the category adapter, so row 2 is a category
        // heading.
        assertEquals(AllServiceActivity.getCategoryAdapter(screen), shown(screen));

        // a tap on the heading of 车主服务 (row 2, after the list's header)
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        // Both the application and the activity are checked, since either could have started a
        // screen from the tap.
        assertNull("the heading opened a service", shadowOf(app).getNextStartedActivity());
        assertNull("the heading opened a service", shadowOf(screen).getNextStartedActivity());

        // the box still empty: no search history of nothing stands first
        SearchBoxBarView.getSearchEditText(AllServiceActivity.getSearchBar(screen)).setText("");
        // Typing an empty word again adds no history row: the count stays at the two categories.
        assertEquals(2, AllServiceActivity.getCategoryAdapter(screen).getCount());
    }

    @Test
    public void withTheServerDownEachRetryEndsItsLoad() throws Exception {
        // the backend setting points at a port where nothing listens: each fetch fails at once
        AppBackend.down();
        // Built directly and not through open(), because with no answer the service adapter may
        // never appear.
        AllServiceActivity screen = Robolectric.buildActivity(AllServiceActivity.class).setup().get();
        // Even a failed first load sets a category adapter, and that is what the test waits for
        // before looking for the retry view.
        AppBackend.await("the first load", () -> AllServiceActivity.getCategoryAdapter(screen) != null);
        View retry = screen.findViewById(R.id.retry);
        assertTrue(retry.isShown());
        // a failure that answered before a load began its wait hung that load and every later
        // one; the retries' loads run one after another, each ending with a new category list
        for (int i = 0; i < 400; i++) {
            // The 400 clicks are queued at once, so the loads they start overlap with failures
            // arriving from the unreachable backend.
            retry.performClick();
        }
        // Each finished load installs a new adapter object, so a change of reference counts as one
        // load ended.
        CommonAdapter last = AllServiceActivity.getCategoryAdapter(screen);
        // The loop gives up after 45 seconds, and the assertion message reports how many loads had
        // ended by then.
        long end = System.currentTimeMillis() + 45000;
        // Between passes the thread sleeps 1 ms so background failures can post to the main
        // looper.
        for (int ended = 0; ended < 400; Thread.sleep(1)) {
            assertTrue("timed out: " + ended + " of 400 retries' loads ended", System.currentTimeMillis() < end);
            // Tasks run one at a time so that each adapter swap is seen on its own; running them
            // in one batch would merge several swaps into one change.
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                if (AllServiceActivity.getCategoryAdapter(screen) != last) {
                    last = AllServiceActivity.getCategoryAdapter(screen);
                    ended++;
                }
            }
        }
        // Every load failed, so the retry view still shows.
        assertTrue(retry.isShown());
    }

    /**
     * Waits for the service adapter and the SearchQueryListener before returning, so setText in a
     * test always reaches a search.
     */
    private static AllServiceActivity open(Intent intent) throws Exception {
        AllServiceActivity screen = Robolectric.buildActivity(AllServiceActivity.class, intent).setup().get();
        AppBackend.await("the screen's services", () -> AllServiceActivity.getServiceAdapter(screen) != null
                && SearchBoxBarView.getQueryResultListener(AllServiceActivity.getSearchBar(screen))
                        instanceof app.allservice.search.SearchQueryListener);
        return screen;
    }

    private static View clearIcon(SearchParternListView list) {
        // Looks for the first view with the clear id that is visible; if there is none yet, it
        // returns null, which the waits above rely on.
        return AppBackend.find(list, view -> view.getId() == R.id.title_of_table_del && view.getVisibility() == View.VISIBLE);
    }

    /**
     * The list wraps its adapter in a HeaderViewListAdapter when it has a header; unwrapping it
     * lets the tests compare against the screen's own adapters.
     */
    private static ListAdapter shown(AllServiceActivity screen) {
        ListAdapter adapter = AllServiceActivity.getResultListView(screen).getAdapter();
        return adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
