/*
 * Click handler for the add-tag entry in the header tags list: it opens the add-tag screen and
 * sends a followTabViewTopic event.
 */
package app.discovery.home.card.action;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;

import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsHeaderTagsCard;
import com.didichuxing.didiam.bizdiscovery.tag.AddTagActivity;

/**
 * NewsHeaderTagCard's add-tag item click action
 */
public class AddTagClickListener implements View.OnClickListener {

    public final NewsHeaderTagsCard.TagsAdapter headerCard;
    public final Context context;

    public AddTagClickListener(NewsHeaderTagsCard.TagsAdapter headerCard, Context context) {
        this.headerCard = headerCard;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, AddTagActivity.class));

        // The add entry is reported as its own topic, with the fixed name and id below at rank 0.
        // This is the same event TagDetailClickListener sends for real tags with their own id and
        // position.
        StatisticTracker.newBuilder()
                .module("discovery")
                .event("followTabViewTopic")
                .value((Object) "follow")
                .exposure(new ExposureItem().putParam("topicName", "添加主题").putParam("topicId", "-9999").setDispRank(0))
                .send();
    }
}
