/*
 * Forwards a click to the card's more-click handler, passing the holder's header view instead of
 * the clicked view, so the card always acts on its own header.
 */
package feed.card.registry;

import android.view.View;

import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;

public class CardClickListener implements View.OnClickListener {

    public final FeedBaseCard card;
    public final FeedBaseHolder holder;

    public CardClickListener(FeedBaseCard card, FeedBaseHolder holder) {
        this.card = card;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.card.onMoreClick(this.holder.headerView);
    }
}
