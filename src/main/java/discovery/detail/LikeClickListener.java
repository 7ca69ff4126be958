/*
 * Click handler for the praise icon that calls the presenter with the article's pagerId.
 */
package discovery.detail;

import android.view.View;

import app.tracking.StatisticTracker;

import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;

/**
 * 点赞监听器
 */

public class LikeClickListener implements View.OnClickListener {
    public final DetailActivity activity;

    public LikeClickListener(DetailActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        // The branch follows the icon's selected state: selected calls markRead, while unselected
        // calls dislikeNews and records a "like" click. The icon's own state is not changed here.
        if (DetailActivity.getPraiseIcon(activity).isSelected()) {
            DetailActivity.getPresenter(activity).markRead(activity.params.pagerId);
        } else {
            DetailActivity.getPresenter(activity).dislikeNews(activity.params.pagerId);
            StatisticTracker.newBuilder().page("newsDetail").click("like").send();
        }
    }
}
