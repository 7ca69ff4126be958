package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garmetro.garvilix.AppBackend;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CodeMtParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didichuxing.didiam.bizdiscovery.R;
import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;
import com.didichuxing.didiam.bizdiscovery.tag.AddTagActivity;
import com.didichuxing.didiam.bizdiscovery.tag.AddTagFragment;
import com.didichuxing.didiam.bizdiscovery.tag.DiscoveryTagDetailFragment;
import com.didichuxing.didiam.bizdiscovery.tag.TagDetailActivity;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;
import com.garvilix.cube.adapter.EventMsgSimpleList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.store.LoginStore;
import app.news.tag.presenter.TagRemoteDataSource;
import backend.LoginRoutes;
import d.e.e.c.mvp.RequestCallbacks;
import login.api.LoginManager;
import com.garmetro.garvilix.AppBackend.Answer;

/** Discovery's tag list (AddTagActivity): the backend's tags are listed and a tap follows one. */
@RunWith(RobolectricTestRunner.class)
public class FeedTagTest {
    /**
     * The fixed cell signIn uses. The code the backend sent to it is read back through
     * LoginRoutes.codeSentTo rather than typed.
     */
    static final String CELL = "13800138011";
    @Rule
    public final ExternalResource backend = AppBackend.startSignedOut();
    /**
     * The Robolectric application, taken again for each test instance.
     */
    Context context = RuntimeEnvironment.getApplication();

    /** Sign-in by code through the sign-in requests, its login info stored as the code screen does. */
    static void signIn(Context context) throws InterruptedException {
        CaptchaVerifyRequester requester = CaptchaVerifyRequester.getInstance(context);
        // The same code-login scene number goes into both requests, so the code sent and the
        // sign-in request belong to one scene.
        int scene = LoginScene.SCENE_CODE_LOGIN.getSceneNum();
        Answer<CodeMtResponse> sent = new Answer<>();
        requester.sendCode(new CodeMtParam(context, scene).setCell(CELL), sent);
        // errno 0 means the backend accepted the code request. A failure stops here, before the
        // sign-in is tried.
        assertEquals(0, sent.await().errno);
        Answer<SignInByCodeResponse> signed = new Answer<>();
        requester.request(new SignInByCodeParam(context, scene).setCell(CELL)
                .setCode(LoginRoutes.codeSentTo(CELL)), signed);
        // The returned login info is stored through LoginStore, as the code screen does. The next
        // line confirms that LoginManager now reports a signed-in person.
        LoginStore.getInstance().saveLoginInfo(signed.await().getLoginInfo());
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void tagListShowsTheBackendsTagsAndAFollowTapIsKept() throws Exception {
        signIn(context);
        AddTagActivity activity = AppBackend.open(AddTagActivity.class, null).get();
        AddTagFragment fragment = (AddTagFragment) activity.getSupportFragmentManager().getFragments().get(0);
        AppBackend.await("no tags listed", () -> !fragment.tags.isEmpty());
        NewsTag first = fragment.tags.get(0);
        // The signed-in user has not followed the first tag yet, so the tap below must turn
        // following on.
        assertFalse(first.isFollowed);

        // the screen lays its rows out below its title bar
        RecyclerView list = fragment.recyclerView;
        // The first row is waited for as the screen lays it out itself, rather than forced through
        // row().
        AppBackend.awaitTicking("the list shows no row", () -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(first.title, ((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.findViewById(R.id.iv_follow).performClick();
        // The tap changes isFollowed on the same NewsTag object the fragment lists, so polling
        // that field waits for the backend's answer.
        AppBackend.await("the follow was not answered", () -> first.isFollowed);
        // tagsChanged records that the list changed. The last test shows that leaving a changed
        // list posts a reload.
        assertTrue(fragment.tagsChanged);

        // The backend lists it among the user's followed tags.
        List<NewsTag> followed = new ArrayList<>();
        // A one-element array lets the anonymous callback set the flag from inside. It is set on
        // both finish and error, so the wait ends whichever answer comes.
        boolean[] answered = {false};
        new TagRemoteDataSource().fetchHotTags(new RequestCallbacks.Callback<ArrayList<NewsTag>>() {
            @Override
            public void onSuccess(ArrayList<NewsTag> data) {
                followed.addAll(data);
            }

            @Override
            public void onFinish() {
                answered[0] = true;
            }

            @Override
            public void onError(int code, Exception e) {
                answered[0] = true;
            }
        });
        AppBackend.await("the followed tags were not answered", () -> answered[0]);
        // Exactly one tag is expected back, and it must be the one just followed.
        assertEquals(1, followed.size());
        assertEquals(first.tagId, followed.get(0).tagId);
    }

    /** Lays the list out so its rows exist, then returns the row at that position. */
    static View row(RecyclerView list, int position) {
        // Measures with exact 1080×1920 specs and lays the list out, so the RecyclerView creates
        // holders for the rows that fit. findViewHolderForAdapterPosition returns null for a
        // position beyond them, so position must lie within those rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The tag list (AddTagActivity, opened by the discovery page's add buttons) and its first tag (用车) tapped: the tag's page, once it listed its news. */
    static DiscoveryTagDetailFragment firstTagsPage() throws InterruptedException {
        AddTagActivity list = AppBackend.open(AddTagActivity.class, null).get();
        AddTagFragment tags = (AddTagFragment) list.getSupportFragmentManager().getFragments().get(0);
        AppBackend.await("no tags listed", () -> !tags.tags.isEmpty());
        row(tags.recyclerView, 0).performClick();
        // The tapped row starts its Intent from the list activity, so the Intent is read from that
        // activity's shadow, not from the application's.
        TagDetailActivity detail = AppBackend.open(TagDetailActivity.class, shadowOf(list).getNextStartedActivity()).get();
        DiscoveryTagDetailFragment page = (DiscoveryTagDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
        // currentPage going past 1 is taken as the sign that the first page of news has arrived.
        AppBackend.await("no news listed", () -> page.currentPage > 1);
        return page;
    }

    @Test
    public void aTagRowOpensItsDetailPageWhichListsTheTagsNews() throws Exception {
        AddTagActivity activity = AppBackend.open(AddTagActivity.class, null).get();
        AddTagFragment fragment = (AddTagFragment) activity.getSupportFragmentManager().getFragments().get(0);
        AppBackend.await("no tags listed", () -> !fragment.tags.isEmpty());
        NewsTag first = fragment.tags.get(0);

        row(fragment.recyclerView, 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The tag travels as a serializable extra and is matched by tagId, not by object identity.
        assertEquals(first.tagId, ((NewsTag) opened.getSerializableExtra(TagDetailActivity.EXTRA_TAG_KEY)).tagId);

        TagDetailActivity detail = AppBackend.open(TagDetailActivity.class, opened).get();
        DiscoveryTagDetailFragment page = (DiscoveryTagDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
        assertEquals(first.title, page.titleView.getText().toString());
        AppBackend.await("no news listed", () -> page.currentPage > 1);
        // More than one item is required, so a list holding just one row does not pass.
        assertTrue(page.recyclerView.getAdapter().getItemCount() > 1);
    }

    @Test
    public void anArticlesTagLinkOpensTheTagsPageWithItsNewsCount() throws Exception {
        signIn(context);
        DiscoveryTagDetailFragment page = firstTagsPage();
        row(page.recyclerView, 0).performClick();
        // The first news row of the tag's page opens an article, whose Intent is read from the
        // application shadow.
        DetailActivity article = AppBackend.open(DetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        AppBackend.await("the article was not shown", () -> article.titleView.getText().length() > 0);

        // the title bar's tag name opens the tag's page, with the count of its news
        article.findViewById(R.id.garvilix_common_title_bar_left_tv).performClick();
        Intent opened = shadowOf(article).getNextStartedActivity();
        assertEquals(TagDetailActivity.class.getName(), opened.getComponent().getClassName());
        TagDetailActivity tagAgain = AppBackend.open(TagDetailActivity.class, opened).get();
        DiscoveryTagDetailFragment shown = (DiscoveryTagDetailFragment) tagAgain.getSupportFragmentManager().getFragments().get(0);
        // The backend gives this tag 0 followers and 2 news items. The text puts two spaces
        // between the two counts.
        assertEquals("0关注  2内容", shown.followersView.getText().toString());
    }

    /** A followed tag's 关注 reads on its grey as drawn. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aFollowedTagsFollowWordReadsOnItsFill() throws Exception {
        signIn(context);
        DiscoveryTagDetailFragment page = firstTagsPage();
        page.followButton.performClick();
        AppBackend.await("the follow was not answered", () -> page.followButton.isSelected());
        // With native graphics the button is actually drawn, and contrastOnItsFill measures its
        // word against its fill. The assertion needs a ratio of at least 3.
        double contrast = AppBackend.contrastOnItsFill(page.followButton);
        assertTrue("关注 on its fill: " + contrast, contrast >= 3);
    }

    /**
     * Collects the EventMsgSimpleList posts received while this instance is registered on the
     * EventBus.
     */
    final List<EventMsgSimpleList> reloads = new ArrayList<>();

    @Subscribe
    public void onReload(EventMsgSimpleList event) {
        reloads.add(event);
    }

    @Test
    public void aFollowedTagTappedAgainIsUnfollowedAndLeavingAChangedListReloadsTheCareListOnce() throws Exception {
        signIn(context);
        EventBus.getDefault().register(this);
        try {
            // a list left unchanged asks for no reload
            Robolectric.buildActivity(AddTagActivity.class).setup().pause().stop().destroy();
            assertTrue(reloads.isEmpty());

            ActivityController<AddTagActivity> controller = Robolectric.buildActivity(AddTagActivity.class).setup();
            AddTagFragment fragment = (AddTagFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
            AppBackend.await("no tags listed", () -> !fragment.tags.isEmpty());
            NewsTag first = fragment.tags.get(0);
            row(fragment.recyclerView, 0).findViewById(R.id.iv_follow).performClick();
            AppBackend.await("the follow was not answered", () -> first.isFollowed);
            // The row's count adds one to careUsers once the follow is answered: a tag with 5 care
            // users reads "6人已关注".
            assertEquals((first.careUsers + 1) + "人已关注",
                    ((TextView) row(fragment.recyclerView, 0).findViewById(R.id.tv_followers)).getText().toString());

            row(fragment.recyclerView, 0).findViewById(R.id.iv_follow).performClick();
            AppBackend.await("the unfollow was not answered", () -> !first.isFollowed);
            // The second tap on the same row unfollows, and the icon loses its selected state.
            assertFalse(row(fragment.recyclerView, 0).findViewById(R.id.iv_follow).isSelected());

            controller.pause().stop().destroy();
            // After a follow and then an unfollow, the tag ends as it started, yet destroying the
            // screen still posts exactly one reload.
            assertEquals(1, reloads.size());
            assertEquals("discovery_care", reloads.get(0).pageName);
            // The reload is aimed at the "discovery_care" page and asks for a refresh.
            assertTrue(reloads.get(0).refresh);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
