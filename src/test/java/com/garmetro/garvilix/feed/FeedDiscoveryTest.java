package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garmetro.garvilix.AppBackend;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.didiam.bizdiscovery.R;
import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;
import com.didichuxing.didiam.bizdiscovery.detail.DetailPage;
import com.didichuxing.didiam.bizdiscovery.home.DiscoveryFragment;
import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import com.gardenor.card.framework.card.BaseCard;
import com.gardenor.card.framework.simplelist.SimpleListFragment;
import com.didichuxing.didiam.bizdiscovery.tag.DiscoveryTagDetailFragment;
import com.didichuxing.didiam.bizdiscovery.tag.TagDetailActivity;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garvilix.cube.adapter.EventMsgSimpleList;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import apollo.core.Apollo;
import apollo.core.DownloadCallbackImpl;
import app.config3.AmConfig;
import app.login.store.LoginStore;
import backend.StandInServer;
import login.api.LoginManager;

/** Discovery: a tapped news card opens its article page, which shows the backend's article and keeps a like. */
@RunWith(RobolectricTestRunner.class)
public class FeedDiscoveryTest {
    Context context;

    @Before
    public void setUp() throws IOException {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        context = RuntimeEnvironment.getApplication();
        new CFGlobalApplicationInitDelegate().onCreate(RuntimeEnvironment.getApplication(), null);
        LoginManager.getInstance().init(context);
    }

    @After
    public void tearDown() {
        LoginStore.getInstance().clearUserInfo();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void discoveryListsTheBackendsNewsAndATapOpensTheArticle() throws Exception {
        FeedTagTest.signIn(context);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoveryFragment discovery = DiscoveryFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discovery).commitNow();
        discovery.refresh();

        // the recommend tab, shown first, lists the backend's news
        assertEquals(1, discovery.viewPager.getCurrentItem());
        SimpleListFragment recommend = (SimpleListFragment) discovery.fragments.get(1);
        AppBackend.await("no news listed", () -> recommend.listAdapter != null && recommend.listAdapter.getItemCount() > 0);

        RpcNewsListInfo.ItemData item = (RpcNewsListInfo.ItemData) ((NewsBaseCard) recommend.listAdapter.getCards().get(0)).mCardData;
        FeedTagTest.row(recommend.recyclerView, 0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(item.id, ((DetailPage.Params) opened.getSerializableExtra("params")).pagerId);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        AppBackend.await("the article was not shown", () -> detail.titleView.getText().length() > 0);
        assertEquals(item.title, detail.titleView.getText().toString());
        recommended(detail);
        // its related news are other articles, not itself
        for (NewsBaseCard card : detail.recommendAdapter.cards) {
            assertNotEquals(item.id, ((RpcNewsListInfo.ItemData) card.mCardData).id);
        }
    }

    @Test
    public void aCareListEventLoadsTheCareListAndTheOtherTabsIgnoreIt() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoveryFragment discovery = DiscoveryFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discovery).commitNow();
        SimpleListFragment care = (SimpleListFragment) discovery.fragments.get(0);
        SimpleListFragment recommend = (SimpleListFragment) discovery.fragments.get(1);
        // the tab shown first loads its list; the care tab's waits
        AppBackend.await("the shown tab listed nothing", () -> recommend.listAdapter != null && recommend.listAdapter.getItemCount() > 0);
        List<BaseCard> shown = new ArrayList<>(recommend.listAdapter.getCards());
        assertEquals(0, care.listAdapter.getItemCount());

        // as a followed or unfollowed tag posts it (FollowSuccessCallback), for the care list
        EventBus.getDefault().post(new EventMsgSimpleList("discovery_care", true));
        AppBackend.await("the care list did not load", () -> care.listAdapter.getItemCount() > 0);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(shown, recommend.listAdapter.getCards());
    }

    /** The page's recommendations answered, so no answer of this test reaches the next one. */
    static void recommended(DetailActivity detail) throws InterruptedException {
        AppBackend.await("no recommendations", () -> detail.recommendAdapter.getItemCount() > 0);
    }

    @Test
    public void videoTabRegistersAgainForAStaleTokenAndListsTheArticlesWithACover() throws Exception {
        Apollo.init(context);
        ((DownloadCallbackImpl) Apollo.provider).load("{\"toggles\":[{\"name\":\"xjcf_tt_video_QA_toggle\",\"allow\":true}]}");
        // a token the article service does not know: it answers 1, the app drops it, registers and loads again
        AmConfig.getInstance().putString("access_token", "stale");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoveryFragment discovery = DiscoveryFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discovery).commitNow();
        assertEquals(4, discovery.tabAdapter.getCount());

        discovery.viewPager.setCurrentItem(2);
        SimpleListFragment video = (SimpleListFragment) discovery.fragments.get(2);
        AppBackend.await("no videos listed", () -> video.listAdapter != null && video.listAdapter.getItemCount() > 0);
        // the article without a cover is left out
        assertEquals(2, video.listAdapter.getCards().size());
        assertTrue(AmConfig.getInstance().getString("access_token", null).startsWith("token-"));

        FeedTagTest.row(video.recyclerView, 0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isVideoPage", false));
    }

    @Test
    public void aTappedNewsCardOpensItsArticleAndALikeOrItsTakingBackIsKept() throws Exception {
        FeedTagTest.signIn(context);
        NewsTag tag = new NewsTag();
        tag.tagId = 1;
        tag.title = "用车";
        Intent intent = new Intent(context, TagDetailActivity.class).putExtra(TagDetailActivity.EXTRA_TAG_KEY, tag);
        TagDetailActivity tagPage = Robolectric.buildActivity(TagDetailActivity.class, intent).setup().get();
        DiscoveryTagDetailFragment page = (DiscoveryTagDetailFragment) tagPage.getSupportFragmentManager().getFragments().get(0);
        AppBackend.await("no news listed", () -> page.currentPage > 1);

        FeedTagTest.row(page.recyclerView, 0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        assertFalse(detail.isFinishing());
        AppBackend.await("the article was not shown", () -> detail.titleView.getText().length() > 0);
        assertEquals("用车资讯 1", detail.titleView.getText().toString());
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("用车相关的第1条资讯"));
        assertEquals("0", detail.praiseCount.getText().toString());

        detail.findViewById(R.id.rl_praise).performClick();
        AppBackend.await("the like was not answered", () -> detail.praiseIcon.isSelected());
        assertEquals("1", detail.praiseCount.getText().toString());
        recommended(detail);

        // The backend keeps it: the page opened again shows the article liked.
        DetailActivity again = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        AppBackend.await("the liked article was not shown", () -> again.praiseIcon.isSelected());
        assertEquals("1", again.praiseCount.getText().toString());
        recommended(again);

        // tapped again, the like is taken back, and the backend keeps that too
        again.findViewById(R.id.rl_praise).performClick();
        AppBackend.await("the unlike was not answered", () -> !again.praiseIcon.isSelected());
        assertEquals("0", again.praiseCount.getText().toString());
        DetailActivity third = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        AppBackend.await("the article was not shown", () -> third.titleView.getText().length() > 0);
        assertFalse(third.praiseIcon.isSelected());
        recommended(third);
    }
}
