/*
 * Opens the tag detail page for the article's tag through the router path "/discovery/tagDetail".
 */
package discovery.detail;

import android.content.Context;
import android.view.View;

import com.didichuxing.didiam.bizdiscovery.detail.DetailActivity;
import com.didichuxing.didiam.bizdiscovery.detail.DetailPage;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;

import sdk.router.api.Router;

public class TagClickListener implements View.OnClickListener {
    public final DetailActivity activity;
    public final DetailPage.Params params;

    public TagClickListener(DetailActivity pActivity, DetailPage.Params pCacheData) {
        activity = pActivity;
        params = pCacheData;
    }

    @Override
    public void onClick(View v) {
        // The NewsTag copies params at click time, including isFollowed, so it does not reflect
        // later changes to params. params must be non-null when the click happens.
        NewsTag tag = new NewsTag();
        tag.tagId = params.tagId;
        tag.icon = params.iconUrl;
        tag.title = params.tagName;
        tag.isFollowed = params.isCared;
        tag.infoCount = params.infoCount;
        Router.build("/discovery/tagDetail").withParam("newsTag", tag).open((Context) activity);
    }
}
