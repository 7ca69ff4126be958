/*
 * Presenter for the followed-tags screen. loadTags fetches through the data source into
 * FollowListCallback, while followTag and unfollowTag subscribe to a login observable whose value
 * goes to FollowSubscriber or UnfollowSubscriber, which send the request only when that value is
 * 1. The static getters all return the same attached view, which lets the callback classes in this
 * package reach it.
 */
package app.news.tag.presenter;

import d.e.e.c.mvp.BasePresenter;
import d.e.e.c.mvp.MvpView;
import app.ui.input.LoginObservables;

public class FollowPresenterImpl extends BasePresenter<FollowContract.FollowView> implements FollowContract.FollowPresenter {
    /**
     * The remote source is the default; the subscriber classes read this public field to send
     * their requests.
     */
    public TagRepository dataSource = new TagRemoteDataSource();

    public static MvpView getView(FollowPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getFollowView(FollowPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getUnfollowView(FollowPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getFollowErrorView(FollowPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getUnfollowErrorView(FollowPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getFollowCheckView(FollowPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getUnfollowCheckView(FollowPresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public void loadTags() {
        dataSource.fetchUserTags( new FollowListCallback(this));
    }

    @Override
    public void followTag(int tagId) {
        LoginObservables.create()
                .doOnNext(new FollowSubscriber(this, tagId))
                .subscribe();
    }

    @Override
    public void unfollowTag(int tagId) {
        LoginObservables.create()
                .doOnNext(new UnfollowSubscriber(this, tagId))
                .subscribe();
    }
}
