package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsLastReadCard;
import com.didichuxing.didiam.foundation.FoundationEntrance;
import com.gardenor.card.framework.card.BaseCard;
import com.gardenor.card.framework.simplelist.SimpleListFragment;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garvilix.cube.adapter.EventMsgSimpleList;

import d.e.e.c.mvp.RequestCallbacks;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import simplelist.SimpleListContract;
import simplelist.SimpleListData;
import simplelist.SimpleListPresenterImpl;

/** The card list page of discovery and the home feed: its loader's answers become its cards; the list event reloads the page it names. */
@RunWith(RobolectricTestRunner.class)
public class FeedListTest {

    /** Answers each load with the next queued answer: a card count, or -1 for an error. */
    static class QueuedLoader implements SimpleListContract.DataLoader {
        final List<Integer> answers = new ArrayList<>();
        final List<Boolean> refreshFlags = new ArrayList<>();

        @Override
        public void loadData(RequestCallbacks.Callback<SimpleListData> callback, boolean refresh, String pageName, Bundle bundle) {
            refreshFlags.add(refresh);
            int answer = answers.remove(0);
            if (answer < 0) {
                callback.onError(-1, new Exception("net"));
            } else {
                SimpleListData<ArrayList<BaseCard>> data = new SimpleListData<>();
                data.cards = new ArrayList<>();
                for (int i = 0; i < answer; i++) {
                    data.cards.add(new NewsLastReadCard());
                }
                data.refreshing = true;
                callback.onSuccess(data);
            }
            callback.onFinish();
        }
    }

    /** The application delegates that hand the application to the list's dividers and its tracking, as at start. */
    @Before
    public void startDelegates() {
        new CFGlobalApplicationInitDelegate().onCreate(RuntimeEnvironment.getApplication(), null);
        new FoundationEntrance().onCreate(RuntimeEnvironment.getApplication(), null);
    }

    /** The list page of that page id on the loader, shown in an activity. */
    private static SimpleListFragment shown(String page, QueuedLoader loader) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleListFragment fragment = SimpleListFragment.newInstance(page);
        new SimpleListPresenterImpl(fragment, loader);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The care list on the loader, answering two cards then one, selected once (its first load run). */
    private static SimpleListFragment careListSelected(QueuedLoader loader) {
        loader.answers.add(2);
        loader.answers.add(1);
        SimpleListFragment fragment = shown("discovery_care", loader);
        fragment.refresh();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void firstSelectionLoadsTheCardsAndPullToRefreshReplacesThem() {
        QueuedLoader loader = new QueuedLoader();
        SimpleListFragment fragment = careListSelected(loader);
        fragment.refresh();
        ShadowLooper.idleMainLooper();
        assertEquals(1, loader.refreshFlags.size());
        assertTrue(loader.refreshFlags.get(0));
        assertEquals(2, fragment.listAdapter.getItemCount());

        // the pull on the refresh layout loads again; a refreshing answer replaces the list
        fragment.refreshLayout.refreshListener.onRefresh(null);
        ShadowLooper.idleMainLooper();
        assertEquals(2, loader.refreshFlags.size());
        assertEquals(1, fragment.listAdapter.getItemCount());
    }

    @Test
    public void anErrorAnswerKeepsTheCardsShown() {
        QueuedLoader loader = new QueuedLoader();
        loader.answers.add(3);
        loader.answers.add(-1);
        SimpleListFragment fragment = shown("discovery_recommend", loader);

        fragment.loadPageData(null);
        fragment.loadPageData(null);
        ShadowLooper.idleMainLooper();

        assertEquals(2, loader.refreshFlags.size());
        assertEquals(3, fragment.listAdapter.getItemCount());
    }

    @Test
    public void aFollowEventReloadsTheCareListOnlyAndOtherPagesEventsAreIgnored() {
        QueuedLoader loader = new QueuedLoader();
        SimpleListFragment fragment = careListSelected(loader);

        // as the article page's follow posts it, for the care list
        EventBus.getDefault().post(new EventMsgSimpleList("discovery_recommend", true));
        assertEquals(1, loader.refreshFlags.size());
        EventBus.getDefault().post(new EventMsgSimpleList("discovery_care", true));
        ShadowLooper.idleMainLooper();
        assertEquals(2, loader.refreshFlags.size());
        assertEquals(1, fragment.listAdapter.getItemCount());
    }
}
