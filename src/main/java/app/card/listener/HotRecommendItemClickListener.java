/*
 * Click listener for a hot-recommend item that passes the card, the item and its position to
 * FeedHotRecommendCard.dispatchItemClick.
 */
package app.card.listener;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedHotRecommendCard;
import com.gardenor.card.framework.cardimpl.FeedHotRecommendCard.HotRecommendItem;

public class HotRecommendItemClickListener implements View.OnClickListener {

    public final FeedHotRecommendCard card;
    public final HotRecommendItem item;
    public final int position;

    public HotRecommendItemClickListener(FeedHotRecommendCard card, HotRecommendItem item, int position) {
        this.card = card;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Nothing is handled here; the tap is forwarded with the values fixed at construction, so
        // a reused view needs a new listener for a new item.
        FeedHotRecommendCard.dispatchItemClick(card, item, position);
    }
}
