/*
 * Delivers the tag list fetched by FollowPresenterImpl.loadTags to its FollowView, and does
 * nothing on error or completion.
 */
package app.news.tag.presenter;

import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;

import d.e.e.c.mvp.RequestCallbacks;

import java.util.ArrayList;

/**
 * 话题列表回调
 */
public class FollowListCallback implements RequestCallbacks.Callback<ArrayList<NewsTag>> {
    public final FollowPresenterImpl presenter;

    public FollowListCallback(FollowPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ArrayList<NewsTag> data) {
        // All three static getters return the same view field; the list is shown only when that
        // view is non-null and active, so a null view is never dereferenced.
        if (FollowPresenterImpl.getView(presenter) != null && FollowPresenterImpl.getFollowView(presenter).isActive()) {
            ((FollowContract.FollowView) FollowPresenterImpl.getUnfollowView(presenter)).showTags(data);
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(int code, Exception e) {
    }
}
