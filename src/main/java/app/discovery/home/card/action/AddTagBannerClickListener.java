/*
 * Click handler for the hot-tags card banner that opens the add-tag screen and records a
 * followTabBanner event with the value noFollow.
 */
package app.discovery.home.card.action;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.tracking.StatisticTracker;

import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsHotTagsCard;
import com.didichuxing.didiam.bizdiscovery.tag.AddTagActivity;

/**
 * NewsHotTagsCard click action
 */
public class AddTagBannerClickListener implements View.OnClickListener {

    /**
     * Holder, card and context are kept as given, and only the context is read on click.
     */
    public final NewsHotTagsCard.ViewHolder holder;
    public final NewsHotTagsCard card;
    public final Context context;


    public AddTagBannerClickListener(NewsHotTagsCard.ViewHolder holder, NewsHotTagsCard card, Context context) {
        this.holder = holder;
        this.card = card;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, AddTagActivity.class));

        StatisticTracker.newBuilder()
                .module("discovery")
                .event("followTabBanner")
                .value((Object) "noFollow")
                .send();
    }
}
