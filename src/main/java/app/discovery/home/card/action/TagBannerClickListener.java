/*
 * Click handler for the hot-tags card finish button. It subscribes to a login observable, and
 * TagFinishConsumer submits the selected tags when that observable emits 1.
 */
package app.discovery.home.card.action;

import android.content.Context;
import android.view.View;

import app.ui.input.LoginObservables;

import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsHotTagsCard;

/**
 * NewsHotTagsCard's finish-button click action
 */
public class TagBannerClickListener implements View.OnClickListener {

    /**
     * TagFinishConsumer reads these fields, using the holder and the context.
     */
    public final NewsHotTagsCard.ViewHolder holder;
    public final NewsHotTagsCard card;
    public final Context context;

    public TagBannerClickListener(NewsHotTagsCard.ViewHolder holder, NewsHotTagsCard card, Context context) {
        this.holder = holder;
        this.card = card;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        LoginObservables.create()
                .doOnNext(new TagFinishConsumer(this))
                .subscribe();
    }
}
