/*
 * Sends a follow or unfollow request for the article's tag, chosen by params.isCared: false
 * follows and true unfollows.
 */
package discovery.detail;

import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;

import omega.device.NetworkInfoUtil;
import app.news.tag.presenter.TagRemoteDataSource;

public class FollowToggleRunnable implements Runnable {
    public final FollowClickListener clickListener;

    public FollowToggleRunnable(FollowClickListener pClickListener) {
        clickListener = pClickListener;
    }

    @Override
    public void run() {
        // Nothing is sent when params or the presenter is null or when the network is down, and no
        // message is shown in those cases.
        if (clickListener.params != null && DetailActivity.getPresenter(clickListener.activity) != null) {
            if (NetworkInfoUtil.isNetworkAvailable(clickListener.activity)) {
                if (!clickListener.params.isCared) {
                    // isCared is not changed here. Only the success callbacks change it, after the
                    // server replies.
                    new TagRemoteDataSource().followTag(new FollowSuccessCallback(this), clickListener.params.tagId);
                } else {
                    new TagRemoteDataSource().unfollowTag(new UnfollowSuccessCallback(this), clickListener.params.tagId);
                }
            }
        }
    }
}
