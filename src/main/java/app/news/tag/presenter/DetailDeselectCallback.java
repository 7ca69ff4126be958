/*
 * Handles the result of the unfollow request that DetailFollowSubscriber sends from the tag detail
 * screen; on success it pushes the subscriber's isFollow value to the detail view, while errors
 * and completion are ignored.
 */
package app.news.tag.presenter;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import d.e.e.c.mvp.RequestCallbacks;

/**
 * 成功后更新关注按钮状态
 */
public class DetailDeselectCallback implements RequestCallbacks.Callback<BaseRpcResult> {
    public final DetailFollowSubscriber subscriber;

    public DetailDeselectCallback(DetailFollowSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(BaseRpcResult data) {
        // This checks that the shared view is non-null and active before the cast; the subscriber
        // chose this callback only for isFollow false, so the button is set to not followed.
        if (TagDetailPresenterImpl.getFollowCheckView(subscriber.presenter) != null && TagDetailPresenterImpl.getFollowActiveView(subscriber.presenter).isActive()) {
            ((TagDetailContract.TagDetailView) TagDetailPresenterImpl.getFollowView(subscriber.presenter)).setFollowed(subscriber.isFollow);
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(int code, Exception e) {
    }
}
