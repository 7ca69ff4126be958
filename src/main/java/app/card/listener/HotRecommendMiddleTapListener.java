/*
 * Click listener for the middle tap target of a hot-recommend item, routed through the same static
 * dispatch as the other item listeners.
 */
package app.card.listener;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedHotRecommendCard;
import com.gardenor.card.framework.cardimpl.FeedHotRecommendCard.HotRecommendItem;

public class HotRecommendMiddleTapListener implements View.OnClickListener {

    public final FeedHotRecommendCard card;
    public final HotRecommendItem item;
    public final int position;

    public HotRecommendMiddleTapListener(FeedHotRecommendCard card, HotRecommendItem item, int position) {
        this.card = card;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The card, item and position stored at construction are handed on unchanged, so the click
        // behaves exactly like any other item click.
        FeedHotRecommendCard.dispatchItemClick(card, item, position);
    }
}
