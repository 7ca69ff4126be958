/*
 * Completes a follow started by FollowSubscriber: on success it marks the subscriber's tagId as
 * followed in the FollowView, and it ignores errors and completion.
 */
package app.news.tag.presenter;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import d.e.e.c.mvp.RequestCallbacks;

/**
 * 成功后将话题标记为已关注
 */
public class FollowResultCallback implements RequestCallbacks.Callback<BaseRpcResult> {
    public final FollowSubscriber subscriber;

    public FollowResultCallback(FollowSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(BaseRpcResult data) {
        // Only a null view is checked here, not isActive, before setFollowState(tagId, true).
        if (FollowPresenterImpl.getFollowErrorView(subscriber.presenter) != null) {
            ((FollowContract.FollowView) FollowPresenterImpl.getUnfollowErrorView(subscriber.presenter)).setFollowState(subscriber.tagId,true);
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(int code, Exception e) {
    }
}
