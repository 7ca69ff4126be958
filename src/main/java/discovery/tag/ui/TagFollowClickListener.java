/*
 * Follow button listener for one tag row in the add-tag list, which picks the action from the
 * tag's isFollowed flag: a followed tag is unfollowed, and any other tag is followed.
 */
package discovery.tag.ui;

import android.view.View;

import app.tracking.StatisticTracker;

import com.didichuxing.didiam.bizdiscovery.tag.AddTagFragment;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;

public class TagFollowClickListener implements View.OnClickListener {
    public final AddTagFragment.TagListAdapter adapter;
    public final NewsTag tag;

    public TagFollowClickListener(AddTagFragment.TagListAdapter adapter, NewsTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        if (tag.isFollowed) {
            AddTagFragment.getPresenter(adapter.fragment).unfollowTag(tag.tagId);
        } else {
            // Only the follow branch records a statistic event; unfollowing sends none.
            AddTagFragment.getPresenter(adapter.fragment).followTag(tag.tagId);
            StatisticTracker.newBuilder().page("topicList").click("followTopic").send();
        }
    }
}
