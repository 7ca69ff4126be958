/*
 * Consumes the value emitted for FollowPresenterImpl.followTag and, only when it equals 1, sends a
 * follow request for tagId with a FollowResultCallback bound to this subscriber.
 */
package app.news.tag.presenter;

import io.reactivex.functions.Consumer;

/**
 * 返回值为1时发起请求
 */
public class FollowSubscriber implements Consumer<Integer> {
    public final FollowPresenterImpl presenter;
    public final int tagId;

    public FollowSubscriber(FollowPresenterImpl presenter,int tagId) {
        this.presenter = presenter;
        this.tagId = tagId;
    }

    @Override
    public void accept(Integer code) throws Exception {
        if (code == 1) {
            presenter.dataSource.followTag(new FollowResultCallback(this), tagId);
        }
    }
}
