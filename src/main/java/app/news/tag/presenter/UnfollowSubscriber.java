/*
 * Consumes the value emitted for FollowPresenterImpl.unfollowTag and, only when it equals 1, sends
 * an unfollow request for tagId with an UnfollowResultCallback bound to this subscriber.
 */
package app.news.tag.presenter;

import io.reactivex.functions.Consumer;

/**
 * 返回值为1时发起请求
 */
public class UnfollowSubscriber implements Consumer<Integer> {
    public final FollowPresenterImpl presenter;
    public final int tagId;

    public UnfollowSubscriber(FollowPresenterImpl presenter, int tagId) {
        this.presenter = presenter;
        this.tagId = tagId;
    }

    @Override
    public void accept(Integer code) throws Exception {
        if (code == 1) {
            presenter.dataSource.unfollowTag(new UnfollowResultCallback(this), tagId);
        }
    }
}
