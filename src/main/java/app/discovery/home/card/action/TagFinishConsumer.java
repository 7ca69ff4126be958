/*
 * Consumer for the login observable started by the finish button. When the emitted value is 1, it
 * submits the holder's selected tags with the listener's context and sends a followTabFinish
 * event; any other value does nothing.
 */
package app.discovery.home.card.action;

import app.tracking.StatisticTracker;

import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsHotTagsCard;

import io.reactivex.functions.Consumer;

/**
 * NewsHotTagsCard's finish-button result consumer
 */
public class TagFinishConsumer implements Consumer<Integer> {

    public final TagBannerClickListener clickListener;

    public TagFinishConsumer(TagBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void accept(Integer s) throws Exception {
        if (s == 1) {
            clickListener.holder.submitTags(clickListener.context);

            StatisticTracker.newBuilder()
                    .module("discovery")
                    .event("followTabFinish")
                    .value((Object) "noFollow")
                    .send();
        }
    }
}
