/*
 * Routes a click to the card's title-click handler with the holder's header view instead of the
 * clicked view, mirroring the more-click listener but calling onTitleClick.
 */
package feed.card.registry;

import android.view.View;

import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;

public class CardSecondaryClickListener implements View.OnClickListener {

    public final FeedBaseCard card;
    public final FeedBaseHolder holder;

    public CardSecondaryClickListener(FeedBaseCard card, FeedBaseHolder holder) {
        this.card = card;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.card.onTitleClick(this.holder.headerView);
    }

}
