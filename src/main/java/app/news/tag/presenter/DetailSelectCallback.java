/*
 * Handles the result of the follow request that DetailFollowSubscriber sends when isFollow is
 * true; on success the detail view's follow state is set to that value, while errors and
 * completion do nothing.
 */
package app.news.tag.presenter;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import d.e.e.c.mvp.RequestCallbacks;

/**
 * 成功后更新关注按钮状态
 */
public class DetailSelectCallback implements RequestCallbacks.Callback<BaseRpcResult> {
    public final DetailFollowSubscriber subscriber;

    public DetailSelectCallback(DetailFollowSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(BaseRpcResult data) {
        // Both getters return the same presenter view, so this is a null-and-active check on it
        // before the cast to TagDetailView.
        if (TagDetailPresenterImpl.getUnfollowCheckView(subscriber.presenter) != null && TagDetailPresenterImpl.getUnfollowActiveView(subscriber.presenter).isActive()) {
            ((TagDetailContract.TagDetailView) TagDetailPresenterImpl.getUnfollowView(subscriber.presenter)).setFollowed(subscriber.isFollow);
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(int code, Exception e) {
    }
}
