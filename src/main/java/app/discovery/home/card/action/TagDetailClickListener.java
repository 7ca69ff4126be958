/*
 * Click handler for a tag in the header tags list that opens the tag detail route with the tag. It
 * also sends a topic-view event with the tag's title, id and list position.
 */
package app.discovery.home.card.action;

import android.content.Context;
import android.view.View;

import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;

import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsHeaderTagsCard;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;

import sdk.router.api.Router;

/**
 * NewsHeaderTagCard's tagItem click action
 */
public class TagDetailClickListener implements View.OnClickListener {

    public final NewsHeaderTagsCard.TagsAdapter headerCard;
    public final NewsTag tag;
    public final Context context;
    public final int position;

    public TagDetailClickListener(NewsHeaderTagsCard.TagsAdapter headerCard, NewsTag tag, Context context, int position) {
        this.headerCard = headerCard;
        this.tag = tag;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The tag is marked followed before it is passed as an extra, so the detail route receives
        // it already followed, and the flag stays set on this tag object.
        tag.isFollowed = true;
        Router.build("/discovery/tagDetail")
                .putExtra("newsTag", tag)
                .start(context);

        // The list position given at construction becomes the display rank.
        StatisticTracker.newBuilder()
                .module("discovery")
                .event("followTabViewTopic")
                .value((Object) "follow")
                .exposure(new ExposureItem().putParam("topicName", tag.title).putParam("topicId", tag.tagId).setDispRank(position))
                .send();
    }
}
