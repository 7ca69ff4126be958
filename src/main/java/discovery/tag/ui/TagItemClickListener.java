/*
 * Opens the tag detail route for the clicked tag, passing the NewsTag as the "newsTag" parameter
 * and starting from the adapter's fragment context, then records an icon click on the topic list
 * page.
 */
package discovery.tag.ui;

import android.view.View;

import sdk.router.api.Router;
import app.tracking.StatisticTracker;

import com.didichuxing.didiam.bizdiscovery.tag.AddTagFragment;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;

public class TagItemClickListener implements View.OnClickListener {
    public final AddTagFragment.TagListAdapter adapter;
    public final NewsTag tag;

    public TagItemClickListener(AddTagFragment.TagListAdapter adapter, NewsTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        Router.route("/discovery/tagDetail")
                .withParam("newsTag", tag)
                .start(adapter.fragment.getContext());
        StatisticTracker.newBuilder().page("topicList").click("icon").send();
    }
}
