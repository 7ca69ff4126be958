/*
 * Presenter for a tag's detail screen. loadNews fetches one page into a TagNewsPageCallback that
 * remembers the page number, and updateFollow waits on a login observable whose value goes to
 * DetailFollowSubscriber, which sends a follow or unfollow request only when that value is 1.
 * Every static getter returns the same attached view field, so the callbacks can reach it under
 * different names.
 */
package app.news.tag.presenter;

import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;

import d.e.e.c.mvp.BasePresenter;
import d.e.e.c.mvp.MvpView;
import app.ui.input.LoginObservables;

import java.util.ArrayList;

public class TagDetailPresenterImpl extends BasePresenter<TagDetailContract.TagDetailView> implements TagDetailContract.TagDetailPresenter {
    public TagRepository dataSource = new TagRemoteDataSource();
    /**
     * Starts empty and is passed to CollectionUtils.mergeUnique with each loaded page's card list;
     * it is not cleared in this class, so it spans every page this presenter loads.
     */
    public ArrayList<RpcNewsListInfo.ItemData> cardItems = new ArrayList<>();

    public static MvpView getCheckView(TagDetailPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getActiveView(TagDetailPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getFollowCheckView(TagDetailPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getFollowActiveView(TagDetailPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getFollowView(TagDetailPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getTotalPagesView(TagDetailPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getCardsView(TagDetailPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getErrorCheckView(TagDetailPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getErrorActiveView(TagDetailPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getErrorView(TagDetailPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getUnfollowCheckView(TagDetailPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getUnfollowActiveView(TagDetailPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getUnfollowView(TagDetailPresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public void updateFollow(int tagId, boolean isFollow) {
        // Nothing is sent directly; the request waits for the login observable's value, and any
        // value other than 1 drops it.
        LoginObservables.create()
                .doOnNext(new DetailFollowSubscriber(this, isFollow, tagId))
                .subscribe();
    }

    @Override
    public void loadNews(int tagId, int pageNum) {
        // The page number is sent in the request and also stored in the callback, where page 1
        // additionally triggers showTotalPages.
        dataSource.fetchNewsList( new TagNewsPageCallback(this, pageNum), tagId, pageNum);
    }
}
