/*
 * Receives the integer emitted by the login observable in TagDetailPresenterImpl.updateFollow and,
 * only when it is 1, sends a follow or unfollow request for tagId through the presenter's data
 * source, each paired with a callback that updates the detail view.
 */
package app.news.tag.presenter;

import io.reactivex.functions.Consumer;

/**
 * 返回值为1时按 isFollow 发起请求
 */
public class DetailFollowSubscriber implements Consumer<Integer> {
    public final TagDetailPresenterImpl presenter;
    public final boolean isFollow;
    public final int tagId;

    public DetailFollowSubscriber(TagDetailPresenterImpl presenter, boolean isFollow, int tagId) {
        this.presenter = presenter;
        this.isFollow = isFollow;
        this.tagId = tagId;
    }

    @Override
    public void accept(Integer code) throws Exception {
        // Any other value ends here, with no request and no view change.
        if (code == 1) {
            if (isFollow) {
                presenter.dataSource.followTag(new DetailSelectCallback(this), tagId);
            } else {
                presenter.dataSource.unfollowTag(new DetailDeselectCallback(this), tagId);
            }
        }
    }
}
