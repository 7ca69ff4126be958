/*
 * Click listener that forwards a tap on a hot-recommend item to the card's static dispatch method.
 */
package app.card.listener;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedHotRecommendCard;
import com.gardenor.card.framework.cardimpl.FeedHotRecommendCard.HotRecommendItem;

public class HotRecommendClickHandler implements View.OnClickListener {

    public final FeedHotRecommendCard card;
    public final HotRecommendItem item;
    public final int position;

    public HotRecommendClickHandler(FeedHotRecommendCard card, HotRecommendItem item, int position) {
        this.card = card;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // All handling lives in dispatchItemClick; this class only keeps the card, item and
        // position captured when the listener was created.
        FeedHotRecommendCard.dispatchItemClick(card, item, position);
    }
}
