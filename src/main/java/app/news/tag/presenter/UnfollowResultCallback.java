/*
 * Completes an unfollow started by UnfollowSubscriber: on success it sets the subscriber's tagId
 * to not followed in the FollowView, and it ignores errors and completion.
 */
package app.news.tag.presenter;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import d.e.e.c.mvp.RequestCallbacks;

/**
 * 成功后将话题标记为未关注
 */
public class UnfollowResultCallback implements RequestCallbacks.Callback<BaseRpcResult> {
    public final UnfollowSubscriber subscriber;

    public UnfollowResultCallback(UnfollowSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(BaseRpcResult data) {
        // Only a null check guards this call; whether the view is active is not tested.
        if (FollowPresenterImpl.getFollowCheckView(subscriber.presenter) != null) {
            ((FollowContract.FollowView) FollowPresenterImpl.getUnfollowCheckView(subscriber.presenter)).setFollowState(subscriber.tagId,false);
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(int code, Exception e) {
    }
}
